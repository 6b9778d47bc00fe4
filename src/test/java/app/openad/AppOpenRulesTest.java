/*
 * Starts the app, waits until the waterfall holds an unshown native ad, then calls
 * showNativeAppOpenAds under conditions that must block it. When the app-open switch is off or
 * screen-out is on, nothing shows and no close callback fires. When a native or video ad is
 * already showing, an ad closed 3 s ago, or no ready native ad exists, the request is refused. It
 * is still reported as a finished step through both the close and the completed callbacks.
 */
package app.openad;

import static app.openad.OpenAdManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.NativeWaterfallAd;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.TimeUtils;
import cn.privorio.toolkits.AdmobLibrary;

/**
 * App-open rules: the switches stop the show; a refused request shows nothing but ends the
 * step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenRulesTest {
    @Test
    public void switchedOffOrRefusedRequestsShowNothing() {
        TestSupport.start();
        TestSupport.waitUntil(WaterfallAdMgr::hasUnshownNativeAd, 8000);
        NativeWaterfallAd ad = WaterfallAdMgr.getReadyNativeAd();

        AdmobLibrary.setIsShowAppOpenAds(false);
        AdmobLibrary.showNativeAppOpenAds();
        AdmobLibrary.setIsShowAppOpenAds(true);
        AdmobLibrary.setIsScreenOutAds(true);
        AdmobLibrary.showNativeAppOpenAds();
        AdmobLibrary.setIsScreenOutAds(false);
        // A fixed 300 ms pause lets any queued show run before the test checks that none happened.
        long settled = System.currentTimeMillis() + 300;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > settled, 1000);
        assertFalse(ad.hasShowed());
        assertNull(mMaskView);
        // The switches block the show without even ending the step.
        assertEquals(0, stepEnds());

        mShowingNativeAd = true;
        assertRefused(ad, 1);
        mShowingNativeAd = false;

        VideoAdManager.mIsShowingAd = true;
        assertRefused(ad, 2);
        VideoAdManager.mIsShowingAd = false;

        // An ad closed 3 s ago still counts as too recent to allow a show.
        mLastCloseAdTime = TimeUtils.currentTimeMillis() - 3000;
        assertRefused(ad, 3);
        mLastCloseAdTime = 0;

        // Marks every ready native ad as shown until getReadyNativeAd returns null, leaving
        // nothing to show.
        for (NativeWaterfallAd ready; (ready = WaterfallAdMgr.getReadyNativeAd()) != null; ) {
            ready.setHasShowed(true);
        }
        assertRefused(null, 4);
    }

    private static void assertRefused(NativeWaterfallAd ad, int refusals) {
        AdmobLibrary.showNativeAppOpenAds();
        // Each refusal adds exactly one close and one completed callback, so both counts equal the
        // refusal number.
        TestSupport.waitUntil(() -> stepEnds() == refusals, 3000);
        assertEquals(refusals,
                Collections.frequency(TestSupport.calls, "onAppOpenAdsCompletedCallback"));
        assertNull(mMaskView);
        assertNull(mNativeAdView);
        if (ad != null) {
            assertFalse(ad.hasShowed());
        }
    }

    private static int stepEnds() {
        return Collections.frequency(TestSupport.calls, "onNativeAppOpenAdsCloseCallback");
    }
}
