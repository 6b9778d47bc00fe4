package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.AdmobWaterfallAdBaseItem;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.NativeWaterfallAd;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.openad.VideoAdManager;
import cn.privorio.toolkits.AdmobLibrary;

/** Job 6: a better-priced full-screen ad stands in for rewarded video and ends in "viewed". */
@RunWith(RobolectricTestRunner.class)
public class WaterfallAsRewardTest {
    @Test
    public void betterPricedAdIsShownAsReward() {
        TestSupport.start();
        TestSupport.waitUntil(() -> AdmobLibrary.isRewardedAdLoaded()
                && WaterfallAdMgr.getCanShowAdCount() > 0, 8000);
        AdmobAdMgr.mIsWaterfallAdAsRewardedVideo = true;

        // Priced above every full-screen entry, the rewarded ad itself is shown.
        loadRewardedAdPricedAt("1");
        AdmobWaterfallAdBaseItem fullAd = WaterfallAdMgr.pickBestAd(false);
        AdmobLibrary.showRewardedAd("revive");
        TestSupport.waitUntil(() -> viewed() == 1, 5000);
        assertTrue(TestSupport.logged("FirebaseAnalytics", "ad_reward_show_success"));
        assertFalse(fullAd.hasShowed());
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);

        // Priced below them, the best full-screen ad is shown as the reward ad instead.
        loadRewardedAdPricedAt("99");
        AdmobWaterfallAdBaseItem betterAd = WaterfallAdMgr.pickBestAd(false);
        AdmobLibrary.showRewardedAd("revive");
        assertTrue(betterAd.hasShowed() && betterAd.IsShowAsRewardAd());
        if (betterAd.isNativeAd()) {
            // A native ad stays up until it is closed.
            TestSupport.waitUntil(() -> TestSupport.calls.contains("onNativeAdShowCallback"), 5000);
            ((NativeWaterfallAd) betterAd).dismissOnUiThread();
        }
        TestSupport.waitUntil(() -> viewed() == 2, 5000);
        assertFalse(TestSupport.calls.contains("onInterstitialClosedCallback"));
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream()
                .filter(item -> item.msg.contains("method=VideoAdClose message=true")).count());
        assertTrue(AdmobLibrary.isRewardedAdLoaded());
    }

    /** Replaces the loaded rewarded ad with one from a single unit of this priority. */
    private static void loadRewardedAdPricedAt(String priority) {
        String unit = "2-" + priority + "-ca-app-pub-0000000000000000/0000000000;";
        VideoAdManager.init(AdmobAdMgr.mAppActivity, unit, "", "",
                AdmobLibrary.getVideoAdTrackListener());
        VideoAdManager.releaseVideoAds();
        AdmobLibrary.requestRewardedAds();
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);
    }

    private static int viewed() {
        return Collections.frequency(TestSupport.calls, "onRewardedAdViewedCallback");
    }
}
