/*
 * Checks the home screen. Ad slots stay hidden when no ad is returned. More apps and Rate us send
 * view intents to the store. Back opens a dialog: yes opens more apps and keeps home open, and no
 * finishes home. Each test builds a fresh home screen through its whole start-up lifecycle.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galnetia.beautymakeupphoto.Util.CommonUtil;
import com.galnetia.beautymakeupphoto.face_makeup.MainStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTest {

    private MainStartActivity home() {
        return Robolectric.buildActivity(MainStartActivity.class).setup().get();
    }

    @Test
    public void adsWithoutFillStayHidden() {
        MainStartActivity home = home();
        // Lets the ad request callbacks run before the slots are checked.
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.template_Container).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_banner_ad_container)).getChildCount());
        // Both requests were made and answered "no ad".
        assertFalse(ShadowLog.getLogsForTag("Native Ad").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("Banner Ad").isEmpty());
    }

    @Test
    public void moreAppsAndRateUsOpenTheStore() {
        MainStartActivity home = home();
        home.findViewById(R.id.MoreApp).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(CommonUtil.MORE_APPS, more.getDataString());
        home.findViewById(R.id.RateUS).performClick();
        assertEquals("market://details?id=com.galnetia.beautymakeupphoto", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainStartActivity home = home();
        // The back press only shows a prompt here and does not finish the screen.
        home.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_yes).performClick();
        assertEquals(CommonUtil.MORE_APPS, shadowOf(home).getNextStartedActivity().getDataString());
        // Yes only opens more apps, so home is still running afterwards.
        assertFalse(home.isFinishing());

        // A second back press shows a new dialog, which getLatestDialog then returns.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(home.isFinishing());
    }
}
