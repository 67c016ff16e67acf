/*
 * Loads the OpenCV native library through OpenCVLoader.initDebug and logs whether it succeeded.
 * The result is not returned, so a failure shows only in the log. The context is kept in a static
 * field.
 */
package com.galnetia.beautymakeupphoto.beautylib;

import android.content.Context;
import android.util.Log;

import org.opencv.android.OpenCVLoader;

public class CVHelper {

    private static final String TAG = "ly";

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        Log.i(TAG, "OpenCV library load!");
        boolean s = OpenCVLoader.initDebug();
        if (s) {
            Log.i(TAG, "OpenCV load  successfully");
        } else {
            Log.e(TAG, "OpenCV load not successfully");
        }
    }
}
