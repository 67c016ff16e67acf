/*
 * Teeth tool. It draws the original picture again through a colour matrix, clipped to the
 * inner-mouth outline (points 60-67). There are no swatches, so makeup runs once with colour 0,
 * which it ignores. With no face, the result is an unchanged copy.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Teeth whitening: the inner mouth (points 60-67) brightened and desaturated.
 */
public class ActivityTeethModify extends ActivityMakeupTool {
    private int WHITTEN_RESULT_CODE = 500;

    @Override
    protected int[] getColors() {
        return new int[0];
    }

    @Override
    protected Bitmap makeup(int color) {
        if (!hasFace()) {
            return originalBmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        ColorMatrix whiten = new ColorMatrix();
        // A saturation of 0.3 keeps 30% of each pixel's colour away from its grey.
        whiten.setSaturation(0.3f);
        ColorMatrix brighten = new ColorMatrix();
        brighten.setScale(1.3f, 1.3f, 1.3f, 1);
        // postConcat applies the 1.3 scale after desaturation: a grey of 180 becomes 234, and
        // channels clamp at 255.
        whiten.postConcat(brighten);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(whiten));
        return paintOver(outline(60, 67), paint);
    }

    @Override
    protected int getResultCode() {
        return WHITTEN_RESULT_CODE;
    }
}
