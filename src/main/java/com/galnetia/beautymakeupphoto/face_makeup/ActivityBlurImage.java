/*
 * Builds the blur tool's result with OpenCV. The whole picture is Gaussian-blurred, the face box
 * is copied back from the unblurred mat, and the mat becomes a new bitmap. There are no swatches,
 * so the base screen calls makeup once, with colour 0, which is ignored.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.galnetia.beautymakeupphoto.beautylib.CVHelper;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Blur: the picture blurred outside the face box ActivityFaceTune.rect, all of it with no face.
 */
public class ActivityBlurImage extends ActivityMakeupTool {
    private int BLUR_RESULT_CODE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate because the base onCreate already calls makeup to show
        // the first picture.
        CVHelper.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int[] getColors() {
        return new int[0];
    }

    @Override
    protected Bitmap makeup(int color) {
        Mat picture = new Mat();
        Utils.bitmapToMat(originalBmp, picture);
        Mat blurred = new Mat();
        // A kernel size of 0 by 0 makes OpenCV derive the kernel from sigma 8.
        Imgproc.GaussianBlur(picture, blurred, new Size(0, 0), 8);
        // The rect is copied because intersect clips it in place and returns false when there is
        // no overlap, which leaves the picture fully blurred. For example, (-20, 10, 100, 200) on
        // an 80 by 150 picture becomes (0, 10, 80, 150).
        android.graphics.Rect face = new android.graphics.Rect(ActivityFaceTune.rect);
        if (face.intersect(0, 0, originalBmp.getWidth(), originalBmp.getHeight())) {
            // OpenCV's Rect takes x, y, width and height, not Android's left, top, right and
            // bottom.
            Rect box = new Rect(face.left, face.top, face.width(), face.height());
            picture.submat(box).copyTo(blurred.submat(box));
        }
        Bitmap result = Bitmap.createBitmap(originalBmp.getWidth(), originalBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(blurred, result);
        return result;
    }

    @Override
    protected int getResultCode() {
        return BLUR_RESULT_CODE;
    }
}
