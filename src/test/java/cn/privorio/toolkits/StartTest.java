/*
 * Drives a full start through TestSupport and waits, each time with a five-second limit, for the
 * banner flag, then a loadable full-screen ad, a video ad and a showing banner. The final check
 * confirms that the Unity-side BannerLoaded message was logged.
 */
package cn.privorio.toolkits;

import static org.junit.Assert.assertTrue;

import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ToolsSDK;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.banner.BannerAdMgr;
import app.openad.VideoAdManager;

/**
 * The game's activity starts the SDK; once Mobile Ads has initialised, the game's callback
 * starts full-screen, rewarded and banner ads, which the ad stand-in fills.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReachesInitFinishAndLoadsAds() {
        TestSupport.start();
        TestSupport.waitUntil(ToolsSDK::isBannerEnabled, 5000);
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() > 0, 5000);
        TestSupport.waitUntil(VideoAdManager::hasVideoAd, 5000);
        TestSupport.waitUntil(BannerAdMgr::hasShowingAdItem, 5000);
        assertTrue(TestSupport.logged("Unity", "BannerLoaded"));
    }
}
