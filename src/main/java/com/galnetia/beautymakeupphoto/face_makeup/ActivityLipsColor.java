package com.galnetia.beautymakeupphoto.face_makeup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;

/**
 * Lip colour, blush or foundation, as the "isBlushChecked" extra (an ActivityFaceTune.Options) says.
 */
public class ActivityLipsColor extends ActivityMakeupTool {
    private int LIPS_RESULT_CODE = 200;
    private ActivityFaceTune.Options option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate because the base onCreate calls getColors and
        // makeup, and both switch on option.
        option = (ActivityFaceTune.Options) getIntent().getSerializableExtra("isBlushChecked");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int[] getColors() {
        switch (option) {
            case BLUSH:
                return new int[]{0xFFF06292, 0xFFFF8A65, 0xFFE57373, 0xFFBA68C8};
            case FOUNDATION:
                return new int[]{0xFFF5D6C6, 0xFFEBC8B2, 0xFFE0B89E, 0xFFFFE0D0};
            // Any option other than BLUSH and FOUNDATION gets the lip palette here and lip
            // painting in makeup.
            default:
                return new int[]{0xFFC2185B, 0xFFD32F2F, 0xFFAD1457, 0xFF8E24AA, 0xFFE64A19};
        }
    }

    @Override
    protected Bitmap makeup(int color) {
        if (!hasFace()) {
            return originalBmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        switch (option) {
            case BLUSH:
                return blush(color);
            case FOUNDATION:
                // The jaw line closed over the brows, from the right brow back to the left one.
                Path face = outline(0, 16);
                // The brows run from point 26 down to 17, so the points are added in reverse to
                // follow on round the face.
                for (int i = 26; i >= 17; i--) {
                    face.lineTo(landmark(i).x, landmark(i).y);
                }
                face.close();
                // At alpha 90, more of the original skin shows through than under the lips' 150.
                return tint(face, color, 90);
            default:
                // The outer lip less the inner mouth.
                Path lips = outline(48, 59);
                lips.addPath(outline(60, 67));
                // EVEN_ODD leaves the inner mouth untinted: it lies inside the outer lip contour,
                // so its pixels are crossed twice.
                lips.setFillType(Path.FillType.EVEN_ODD);
                return tint(lips, color, 150);
        }
    }

    /**
     * A soft round patch on each cheek, between the jaw (points 2 and 14) and the nostrils (31 and 35).
     */
    private Bitmap blush(int color) {
        Bitmap result = originalBmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // One paint serves both cheeks because its shader is replaced on each pass.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[][] cheeks = {{2, 31}, {14, 35}};
        for (int[] cheek : cheeks) {
            PointF jaw = landmark(cheek[0]);
            PointF nose = landmark(cheek[1]);
            // The centre is the midpoint of the jaw point and the nostril, and the radius is half
            // their distance. For example, jaw (100, 200) and nose (160, 180) give a centre of
            // (130, 190) and a radius of hypot(60, 20) / 2 ≈ 31.6.
            float x = (jaw.x + nose.x) / 2;
            float y = (jaw.y + nose.y) / 2;
            float radius = (float) Math.hypot(jaw.x - nose.x, jaw.y - nose.y) / 2;
            // The swatch's own alpha is replaced by 110 at the centre, fading to transparent at
            // the radius.
            paint.setShader(new RadialGradient(x, y, radius, Color.argb(110, Color.red(color), Color.green(color), Color.blue(color)),
                    Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, radius, paint);
        }
        return result;
    }

    @Override
    protected int getResultCode() {
        return LIPS_RESULT_CODE;
    }
}
