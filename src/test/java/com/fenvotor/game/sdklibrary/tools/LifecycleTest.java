/*
 * Runs MainActivity's lifecycle through a Robolectric controller and checks how the SDK reacts.
 * Pause sets WaterfallAdMgr's last resume time to -1, and resume sets it to the current time.
 * Destroy shuts down GameTimerMgr so that new tasks are rejected, and removes the showing banner.
 * A banner timer started just before destroy is then given time to fire, to show that it does not
 * bring a banner back.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.privorio.toolkits.MainActivity;

import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;

import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.banner.BannerAdMgr;

/** The host's pause, resume and destroy of the game's activity reach the SDK's managers. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void pauseResumeAndDestroyReachTheManagers() throws InterruptedException {
        // Granted here because this test builds MainActivity directly, not through
        // TestSupport.start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(BannerAdMgr::hasShowingAdItem, 5000);

        controller.pause();
        assertEquals(-1, WaterfallAdMgr.getLastResumeTime());
        // Taken before resume, so the time stored during resume can be no earlier.
        long beforeResume = System.currentTimeMillis();
        controller.resume();
        assertTrue(WaterfallAdMgr.getLastResumeTime() >= beforeResume);

        BannerAdMgr.startAdsTimer(300); // a banner request still pending when the game closes
        controller.pause().stop().destroy();
        try {
            // Adding a task after destroy must throw RejectedExecutionException, which shows the
            // timer executor was shut down.
            GameTimerMgr.addOneTimeTask(() -> { }, 0, "test");
            fail("a timer was accepted after destroy");
        } catch (RejectedExecutionException expected) {
        }
        assertFalse(BannerAdMgr.hasShowingAdItem());
        // The pending request must not run on the destroyed activity.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BannerAdMgr.hasShowingAdItem());
    }
}
