/*
 * Holds app-wide static state and two kinds of helper. The state is shared bitmaps, counters,
 * folder names and ad placement identifiers. The helpers open store pages through ACTION_VIEW
 * intents and measure text length. Every field is static and mutable, so any code in the process
 * reads and writes the same values, and each bitmap stays referenced until it is reassigned.
 */
package com.galnetia.beautymakeupphoto.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class CommonUtil {

    public static String Preview = "Previews/";
    public static String frames = ".frames/";

    public static int Pos = 0 ;
    public static int Counter =0;
    public static int selectionIndex;

    public static Bitmap FinalBitmap;
    public static Bitmap mBitmapBrush=null ;
    public static Bitmap BitmapMask;
    public static Bitmap BlackAndWhite =null;
    public static Bitmap BlurBitmap =null;
    public static Bitmap BlurBitmapTemp =null;
    public static Bitmap Orizanal = null;

    public static File file;
    public static Bitmap bitmap;


    /**
     * Evaluated once, when the class is first loaded, so it keeps the external storage directory
     * as it was at that moment.
     */
    public static String path= Environment.getExternalStorageDirectory().toString();

    public static String TestDeviceID = "";
    public static String TestDeviceFB = "";

    public static int adConter = 0;


    public static String AppNext_Intertitial_KEY = "";

    public static String BG_AppID = "YOUR_FB_APP_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String BG_BANNER_ON_HOME = "YOUR_FB_BANNER_PLACEMENT_ID";

    /*Admob Addunite Id*/
    public static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public static String AM_RIWORDED = "YOUR_ADMOB_REWARDED_UNIT_ID";
    

    public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example+Developer&hl=en";



    public static void moreApps(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS));
        activity.startActivity(intent);
    }

    /**
     * Builds a market: URI from the calling activity's own package name, so the same code opens
     * the page of whichever app runs it.
     */
    public static void ratingDialog(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Counts each character with code 1 to 126 as half, and every other character, including code
     * 0, as one, then rounds half up. For example "ab中" gives 0.5 + 0.5 + 1 = 2, "abc" gives 1.5,
     * rounded to 2, and an empty sequence gives 0.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

}
