/*
 * Runs the game's own start path on a simulated Korean device with 4 GB, then follows the
 * interstitial cache through two shows. Locale and total memory go in through Robolectric shadows
 * before TestSupport.start, as the waterfall reads them when it starts. Every later step waits on
 * the shared static state of WaterfallAdMgr or on the calls TestSupport recorded, since loads and
 * closes finish after the calls that start them return.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import cn.privorio.toolkits.AdmobLibrary;

import com.fenvotor.game.sdklibrary.tools.TestSupport;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's full config fills the waterfall with interstitials; doShowFullAd shows the
 * best one, its close reaches the game and Unity, and a new round refills the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FullAdTest {
    @Test
    public void interstitialShowsClosesAndRefills() {
        // A Korean device with 4 GB starts at the top of its group: two interstitials.
        Locale.setDefault(Locale.KOREA);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 * 1024 * 1024 is 4,294,967,296 bytes, beyond the int range, so the long literal
        // keeps the product from overflowing.
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        TestSupport.start();
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() == 3, 8000);
        assertTrue(AdmobLibrary.isFullAdLoaded());
        assertTrue(WaterfallAdMgr.pickBestAd(false) instanceof FullAdWaterfallItem);

        AdmobLibrary.doShowFullAd("level_end");
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onInterstitialClosedCallback"), 5000);
        assertTrue(TestSupport.logged("Unity", "FullAdClose"));
        // Three ads were cached before the show and two remain after it: the shown ad no longer
        // counts.
        assertEquals(2, WaterfallAdMgr.getCanShowAdCount());

        // The second show leaves one ad; the round started by the show tops the cache up again.
        AdmobLibrary.doShowFullAd("level_end");
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() == 1, 5000);
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() == 2, 10000);
    }
}
