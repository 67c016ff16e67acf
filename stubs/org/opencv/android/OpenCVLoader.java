/*
 * Stand-in for OpenCV's Android loader, which is not served for a JVM: loads the OpenCV native
 * library under the name the app uses (the build copies openpnp's library there, see
 * android-build.sh).
 */
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            System.loadLibrary("opencv_java3");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
