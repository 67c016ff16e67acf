/*
 * Moves from one activity to another in two steps. The static loadANAMInterstitialAdLoaded stores
 * the context, source activity and destination class in static fields. Constructing a
 * NextActivityLauncher then starts the destination, finishes the source and plays the slide
 * animation. Both constructors read those fields, so the store call must come first.
 */
package com.galnetia.beautymakeupphoto.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galnetia.beautymakeupphoto.R;

public class UtilsAddOptimization {

    private static Activity SourceActivity;
    private static Class DestinationActivity;
    static Context mContext;
    /**
     * Both constructors reset this to false each time a launch runs.
     */
    public static boolean AddLoadedFlag = false;


    static class NextActivityLauncher {

        public static void loadANAMInterstitialAdLoaded(Context mContext, Activity activity, Class destination) {
            UtilsAddOptimization.mContext = mContext;
            SourceActivity = activity;
            DestinationActivity = destination;
        }

        /**
         * Uses the stored context as it stands, so it depends entirely on the earlier
         * loadANAMInterstitialAdLoaded call.
         */
        NextActivityLauncher() {
            AddLoadedFlag = false;
            mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
            SourceActivity.finish();
            SourceActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }

        public NextActivityLauncher(Context mContext) {
            AddLoadedFlag = false;
            // Launches with the previously stored context, then stores the given one
            UtilsAddOptimization.mContext.startActivity(new Intent(SourceActivity, DestinationActivity));
            SourceActivity.finish();
            SourceActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
            UtilsAddOptimization.mContext = mContext;
        }


    }


}
