/*
 * Launching the splash screen sets ShowSecond, finishes the splash screen and starts the home
 * screen. The start intent is then used to build home, to check that home sets up from it.
 */
package com.galnetia.beautymakeupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnetia.beautymakeupphoto.face_makeup.MainStartActivity;
import com.galnetia.beautymakeupphoto.face_makeup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksForInterstitialAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(SplashActivity.ShowSecond);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
        // Setting home up from the splash screen's intent must not throw, though nothing further
        // is asserted.
        Robolectric.buildActivity(MainStartActivity.class, next).setup();
    }
}
