/*
 * After start and a loaded rewarded ad, checks three ways a rewarded show ends without a reward:
 * no ad after releaseVideoAds, a failed show, and a dismissal with no reward. Each must fire
 * onRewardedAdCanceledCallback once and send Unity VideoAdClose with false. The two show paths
 * must also drop the container that was on screen. A fresh load is awaited before each next case.
 */
package app.openad;

import static app.openad.VideoAdManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.google.android.gms.ads.AdError;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.privorio.toolkits.AdmobLibrary;

/** Rewarded rules: no ad, a failed show or no reward ends in "canceled", then a reload. */
@RunWith(RobolectricTestRunner.class)
public class RewardedCancelTest {
    @Test
    public void everyEndWithoutRewardCancels() {
        TestSupport.start();
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);

        // Releasing every loaded ad means the show finds nothing, which must count as a cancel.
        VideoAdManager.releaseVideoAds();
        AdmobLibrary.showRewardedAd("revive");
        TestSupport.waitUntil(() -> cancels() == 1, 3000);
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);

        // The callbacks are invoked directly on a new instance. showing() first marks an ad as on
        // screen so they have one to act on.
        RewardedFullScreenCallback callback = new RewardedFullScreenCallback();
        VideoAdContainer failed = showing();
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "show failed"));
        TestSupport.waitUntil(() -> cancels() == 2, 3000);
        assertFalse(mVideoAdContainerList.contains(failed));
        TestSupport.waitUntil(AdmobLibrary::isRewardedAdLoaded, 5000);

        VideoAdContainer unrewarded = showing();
        callback.onAdDismissedFullScreenContent();
        TestSupport.waitUntil(() -> cancels() == 3, 3000);
        assertFalse(mVideoAdContainerList.contains(unrewarded));

        // No path may fire the viewed callback, and all three must have told Unity false.
        assertFalse(TestSupport.calls.contains("onRewardedAdViewedCallback"));
        assertEquals(3, ShadowLog.getLogsForTag("Unity").stream()
                .filter(item -> item.msg.contains("method=VideoAdClose message=false")).count());
    }

    /** Marks the best loaded ad as the one on screen, as RewardedAdShowTask does. */
    private static VideoAdContainer showing() {
        VideoAdContainer container = getShowVideoAdContainer();
        container.shown = true;
        mShowedVideoAdIndex = mVideoAdContainerList.indexOf(container);
        return container;
    }

    private static int cancels() {
        return Collections.frequency(TestSupport.calls, "onRewardedAdCanceledCallback");
    }
}
