package com.galnetia.beautymakeupphoto.face_makeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.galnetia.beautymakeupphoto.Util.CommonUtil;

/**
 * Launcher: asks for the interstitial that the other screens show later, then opens home.
 */
public class SplashActivity extends Activity {

    public static InterstitialAd ShowSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowSecond = new InterstitialAd(this, CommonUtil.BG_Intertitial_KEY);
        ShowSecond.loadAd();
        startActivity(new Intent(this, MainStartActivity.class));
        finish();
    }
}
