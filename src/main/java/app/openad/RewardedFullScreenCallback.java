package app.openad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import static app.openad.VideoAdManager.*;

/**
 * 激励视频：广告全屏显示状态回调
 */
public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    public RewardedFullScreenCallback() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        ToolsLogUtils.d("VideoAd", "Rewarded Video failed to show.");

        // Same cleanup as on dismiss: detach both callbacks, drop the container and clear the
        // showing flags. No reward is granted here, so this always reports a cancel. No show means
        // no onAdShowedFullScreenContent, so the reload starts here.
        VideoAdContainer shownAd = mVideoAdContainerList.get(mShowedVideoAdIndex);
        RewardedAd rewardedAd = shownAd.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd.setFullScreenContentCallback(null);
        }
        mVideoAdContainerList.remove(shownAd);
        delayResetIsShowingAd();
        AdmobAdMgr.onRewardedAdCanceledCallback();
        mIsRewardVideoAdsWatched = false;
        startVideoAdTimer(0, true);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        ToolsLogUtils.d("VideoAd", "Rewarded Video was shown.");

        // 发出广告显示成功消息
        FunctionMgr.runOnGLThread(new VideoAdShowNotifier());
        // Starts the next load at once while this ad plays. fastRestart skips the foreground
        // check.
        startVideoAdTimer(0, true);
        if (AdmobAdMgr.isWaterfallAdAsRewardedVideo()) {
            WaterfallAdMgr.startRestartTimer(0, false);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        ToolsLogUtils.d("VideoAd", "Rewarded Video was dismissed.");

        VideoAdContainer shownAd = mVideoAdContainerList.get(mShowedVideoAdIndex);
        RewardedAd rewardedAd = shownAd.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd.setFullScreenContentCallback(null);
        }
        mVideoAdContainerList.remove(shownAd);
        delayResetIsShowingAd();
        // RewardEarnedListener sets this flag. It picks viewed or canceled, then is cleared for
        // the next show.
        if (mIsRewardVideoAdsWatched) {
            AdmobAdMgr.onRewardedAdViewedCallback();
            ToolsLogUtils.d("VideoAd", "1111");
        } else {
            AdmobAdMgr.onRewardedAdCanceledCallback();
            ToolsLogUtils.d("VideoAd", "2222");
        }
        mIsRewardVideoAdsWatched = false;
    }

}
