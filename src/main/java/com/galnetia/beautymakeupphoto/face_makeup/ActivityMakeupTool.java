package com.galnetia.beautymakeupphoto.face_makeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnetia.beautymakeupphoto.beautylib.ImageResize;
import com.galnetia.beautymakeupphoto.beautylib.UtilsApp;

import java.io.File;

/**
 * Screen shared by the editor's makeup tools: shows the picture from the "imagePath" extra painted
 * by the tool, repaints it from the unchanged picture when a colour swatch is tapped, and on Done
 * saves the result into UtilsApp.TEMP_FOLDER_NAME and returns it to ActivityFaceTune under the
 * tool's result code. Landmarks are ActivityFaceTune.faceLandmarks, in dlib's 68-point order.
 */
public abstract class ActivityMakeupTool extends Activity implements View.OnClickListener {
    protected Bitmap originalBmp;
    private Bitmap resultBmp;
    private ImageView imageView;
    private Button doneButton;
    private int[] colors;

    /**
     * Colours offered as swatches, the first one applied on opening; empty for a tool without colour.
     */
    protected abstract int[] getColors();

    /**
     * Paints the tool with the given colour on a copy of originalBmp.
     */
    protected abstract Bitmap makeup(int color);

    protected abstract int getResultCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originalBmp = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        if (originalBmp == null) {
            Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout swatches = new LinearLayout(this);
        colors = getColors();
        for (int i = 0; i < colors.length; i++) {
            View swatch = new View(this);
            swatch.setBackgroundColor(colors[i]);
            swatch.setTag(i);
            swatch.setOnClickListener(this);
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1));
        }
        root.addView(swatches);
        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(this);
        root.addView(doneButton);
        setContentView(root);
        show(makeup(colors.length > 0 ? colors[0] : 0));
    }

    private void show(Bitmap bitmap) {
        resultBmp = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v != doneButton) {
            show(makeup(colors[(Integer) v.getTag()]));
            return;
        }
        String resultPath = new ImageResize().saveBitmap(this, UtilsApp.TEMP_FOLDER_NAME, resultBmp);
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.fromFile(new File(resultPath)));
        setResult(getResultCode(), returnIntent);
        finish();
    }

    /**
     * Whether the editor found a face, so that landmark(0) to landmark(67) exist.
     */
    protected static boolean hasFace() {
        return ActivityFaceTune.faceLandmarks != null && ActivityFaceTune.faceLandmarks.size() >= 68;
    }

    protected static PointF landmark(int index) {
        return ActivityFaceTune.faceLandmarks.get(index).getPosition();
    }

    /**
     * Closed outline through the landmarks from..to, in that order.
     */
    protected static Path outline(int from, int to) {
        Path path = new Path();
        path.moveTo(landmark(from).x, landmark(from).y);
        for (int i = from + 1; i <= to; i++) {
            path.lineTo(landmark(i).x, landmark(i).y);
        }
        path.close();
        return path;
    }

    /**
     * Copy of originalBmp with the region recoloured: each pixel takes the colour at its own
     * brightness, so the shading shows through, and is laid over the picture with the given alpha.
     */
    protected Bitmap tint(Path region, int color, int alpha) {
        float[] scale = {((color >> 16) & 0xff) / 128f, ((color >> 8) & 0xff) / 128f, (color & 0xff) / 128f};
        float[] matrix = new float[20];
        for (int c = 0; c < 3; c++) {
            matrix[c * 5] = 0.299f * scale[c];
            matrix[c * 5 + 1] = 0.587f * scale[c];
            matrix[c * 5 + 2] = 0.114f * scale[c];
        }
        matrix[18] = 1;
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
        paint.setAlpha(alpha);
        return paintOver(region, paint);
    }

    /**
     * Copy of originalBmp with originalBmp drawn again through paint, inside the region only.
     */
    protected Bitmap paintOver(Path region, Paint paint) {
        Bitmap result = originalBmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.clipPath(region);
        canvas.drawBitmap(originalBmp, 0, 0, paint);
        return result;
    }
}
