/*
 * Stand-in for the dlib Android binding's face detector (not served by any registry). It hands on
 * to Debian's dlib through stubs/jni/face_det.cpp: dlib's frontal face detector finds the faces
 * and a shape predictor loaded from the given model file places 68 landmarks on each.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;

public class FaceDet {
    private static final Cleaner CLEANER = Cleaner.create();
    private static final int POINTS = 68;

    static {
        System.loadLibrary("dlib_face_det");
    }

    private final long handle;

    public FaceDet(String landmarkModelPath) {
        final long model = nativeLoad(landmarkModelPath);
        handle = model;
        CLEANER.register(this, () -> nativeRelease(model));
    }

    public List<VisionDetRet> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each face is its box (left, top, right, bottom) followed by x, y of every landmark.
        int[] found = nativeDetect(handle, pixels, width, height);
        List<VisionDetRet> results = new ArrayList<>();
        for (int at = 0; at < found.length; at += 4 + 2 * POINTS) {
            ArrayList<Point> landmarks = new ArrayList<>();
            for (int i = 0; i < POINTS; i++) {
                landmarks.add(new Point(found[at + 4 + 2 * i], found[at + 5 + 2 * i]));
            }
            results.add(new VisionDetRet(found[at], found[at + 1], found[at + 2], found[at + 3], landmarks));
        }
        return results;
    }

    private static native long nativeLoad(String modelPath);

    private static native int[] nativeDetect(long handle, int[] argb, int width, int height);

    private static native void nativeRelease(long handle);
}
