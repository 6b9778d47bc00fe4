/*
 * Full rewarded flow: after start a rewarded ad loads. Showing it with the reward type "revive"
 * must end in the viewed callback, never the canceled one. Unity must be told VideoAdClose true,
 * and the analytics events must carry that type.
 */
package app.openad;

import static app.openad.VideoAdManager.mVideoAdContainerList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvotor.game.sdklibrary.tools.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.privorio.toolkits.AdmobLibrary;

/** A rewarded ad loads after start; shown from Unity, it ends in "viewed". */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    @Test
    public void shownRewardedAdEndsViewed() {
        TestSupport.start();
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);

        AdmobLibrary.showRewardedAd("revive");
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onRewardedAdViewedCallback"), 5000);

        // A viewed ad must not also report a cancel.
        assertFalse(TestSupport.calls.contains("onRewardedAdCanceledCallback"));
        assertTrue(TestSupport.logged("Unity", "method=VideoAdClose message=true"));
        // The video track listener's show and reward events (AdmobLibrary sends them to analytics).
        assertTrue(TestSupport.logged("FirebaseAnalytics",
                "ad_reward_show_success params={reward_type=revive}"));
        assertTrue(TestSupport.logged("FirebaseAnalytics",
                "ad_reward_given params={reward_type=revive}"));
        // The shown ad is dropped and the next one loads at once.
        TestSupport.waitUntil(() -> mVideoAdContainerList.size() == 1
                && !mVideoAdContainerList.get(0).shown, 5000);
    }
}
