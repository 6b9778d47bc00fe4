/*
 * Runs on the UI thread to show the best unshown cached rewarded ad. Before showing, it saves the
 * container's list index, the event name and the revenue string in shared state that the
 * full-screen, paid and reward callbacks read later. If no ad is available or show throws, it
 * reports a cancel to AdmobAdMgr and restarts loading at once with a fast-restart timer.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.util.ExceptionLog;

import static app.openad.VideoAdManager.*;

public final class RewardedAdShowTask implements Runnable {
    public final String eventName;
    public final String revenueValue;

    public RewardedAdShowTask(String eventName, String revenueValue) {
        this.eventName = eventName;
        this.revenueValue = revenueValue;
    }

    @Override
    public void run() {
        VideoAdContainer currentShowAd = VideoAdManager.getShowVideoAdContainer();
        RewardedAd rewardedAd = currentShowAd != null ? currentShowAd.rewardedAd : null;
        // Reset before showing, so a reward from an earlier show cannot count toward this one.
        mIsRewardVideoAdsWatched = false;
        if (rewardedAd != null) {
            try {
                ToolsLogUtils.i("VideoAd", "showRewardedAds!");

                int index = mVideoAdContainerList.indexOf(currentShowAd);
                // Marking it shown keeps getShowVideoAdContainer from picking it again.
                currentShowAd.shown = true;
                mShowedVideoAdIndex = index;
                mIsShowingAd = true;
                mIsRealShowingAd = true;
                mEventName = eventName;
                mRevenueValueList = revenueValue;
                rewardedAd.show(mAppActivity, new RewardEarnedListener());
            } catch (Exception e) {
                e.printStackTrace();

                ExceptionLog.logException(e, new StringBuilder("reward show exception="), "VideoAd");

                mIsRewardVideoAdsWatched = false;
                mIsRequestVideoAdsLoad = false;
                // Detaching the callbacks and removing the container keeps a failed ad from being
                // shown or reported again.
                rewardedAd.setOnPaidEventListener(null);
                rewardedAd.setFullScreenContentCallback(null);
                mVideoAdContainerList.remove(currentShowAd);
                delayResetIsShowingAd();
                AdmobAdMgr.onRewardedAdCanceledCallback();
                startVideoAdTimer(0, true);
            }
        } else {
            ToolsLogUtils.e("VideoAd", "showRewardedAds! not rewardedAd");
            FirebaseAnalyticsMgr.trackSingleEvent("AD_ERROR", "type", "AD_EMPTY");
            mIsRequestVideoAdsLoad = false;
            AdmobAdMgr.onRewardedAdCanceledCallback();
            startVideoAdTimer(0, true);
        }
    }
}
