/*
 * Eye colour tool. When a face was found, it outlines both eyes from the 68 landmarks as one path
 * and tints it at alpha 120 with the chosen swatch. With no face, the result is an unchanged copy.
 */
package com.galnetia.beautymakeupphoto.face_makeup;

import android.graphics.Bitmap;
import android.graphics.Path;

/**
 * Eye colour: both eyes (points 36-41 and 42-47) tinted with the chosen colour.
 */
public class ActivityEyeColorChanger extends ActivityMakeupTool {
    private int EYE_RESULT_CODE = 100;

    @Override
    protected int[] getColors() {
        return new int[]{0xFF1E88E5, 0xFF43A047, 0xFF6D4C41, 0xFF78909C, 0xFF8E24AA};
    }

    @Override
    protected Bitmap makeup(int color) {
        if (!hasFace()) {
            return originalBmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        Path eyes = outline(36, 41);
        // addPath keeps the two closed contours separate, so both eyes fill.
        eyes.addPath(outline(42, 47));
        return tint(eyes, color, 120);
    }

    @Override
    protected int getResultCode() {
        return EYE_RESULT_CODE;
    }
}
