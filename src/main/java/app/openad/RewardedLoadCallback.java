/*
 * Handles the result of each rewarded-ad load. On success it wraps the ad with the priority of the
 * unit that filled it, caches it, and resets the waterfall to the first unit. It then attaches the
 * paid and full-screen callbacks and notifies the listener and AdmobAdMgr. On failure it counts
 * tries on the current unit, moves to the next unit once the limit is reached, and schedules the
 * next request. That delay is zero for a no-fill while the network is connected.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.AdSortItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.util.TimeUtils;
import app.util.ValueLog;

import static app.openad.VideoAdManager.*;

/**
 * 激励视频：广告的加载状态回调
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public RewardedLoadCallback() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        // Cleared first so the timer-driven requestRewardedAds is not blocked by a finished
        // request.
        mIsRequestVideoAdsLoad = false;

        boolean needFastRestart = false;
        String errMsg = "";
        switch (adError.getCode()) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errMsg = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errMsg = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errMsg = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errMsg = "No fill";
                needFastRestart = true;
                break;
            default:
                errMsg = "UnKnown";
                break;
        }
        long endLoadTime = TimeUtils.currentTimeMillis();
        // Handle the error.
        ToolsLogUtils.e("VideoAd", "Rewarded Video Load ErrorCode: " + errMsg + ", Time = " + ((endLoadTime - VideoAdManager.mLoadVideoAdTime) / 1000.0f));

        FunctionMgr.runOnGLThread(new VideoAdFailedTask(adError));

        mIndexLoadTimes++;
        // 当前广告位失败次数达到上限后，切换到下一个广告位
        int maxTryTimes = MAX_TRY_TIMES_LIST[0];
        // MAX_TRY_TIMES_LIST[0] is 1, so every failure advances the index: with three units,
        // failures move it 0, 1, 2 and then wrap it to 0.
        if (mIndexLoadTimes >= maxTryTimes) {
            mIndexLoadTimes = 0;
            mAdUnitIdIndex++;
        }

        int failRequestDelayTime = mFailRequestDelayTime;
        // Example: a no-fill while online retries after 0 ms instead of mFailRequestDelayTime
        // (15000 ms); any other error keeps the full delay.
        if (needFastRestart && FunctionMgr.isNetworkConnected()) {
            failRequestDelayTime = 0;
        }
        ValueLog.logValue(new StringBuilder("onAdFailedToLoad mAdUnitIdIndex=").append(mAdUnitIdIndex)
                .append(", mAdUnitIdCount="), mAdUnitIdCount, "VideoAd");
        // Past the last unit, the index wraps to 0 and the timer runs without fast restart, so it
        // keeps waiting while the app is in the background.
        if(mAdUnitIdIndex >= mAdUnitIdCount) {
            ToolsLogUtils.i("VideoAd", "onAdFailedToLoad restart");
            mAdUnitIdIndex = DEFAULT_ZERO;
            startVideoAdTimer(failRequestDelayTime, false);
        }else{
            startVideoAdTimer(failRequestDelayTime, true);
        }
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {

        mIndexLoadTimes = 0;
        mIsRequestVideoAdsLoad = false;
        VideoAdContainer adContainer = new VideoAdContainer();
        adContainer.rewardedAd = rewardedAd;
        float priority = Integer.MAX_VALUE;
        if (mAdUnitIdIndex < mAdUnitIdCount) {
            AdSortItem sortItem = mVideoAdUnitIdList.get(mAdUnitIdIndex);
            priority = sortItem.priority;
        }
        adContainer.priority = priority;

        mVideoAdContainerList.add(adContainer);

        // Success resets the waterfall, so the next load starts again from the first unit.
        mAdUnitIdIndex = DEFAULT_ZERO;
        long endLoadTime = TimeUtils.currentTimeMillis();
        ToolsLogUtils.i("VideoAd", "Rewarded Video Load Finish!  Time = " + ((endLoadTime - VideoAdManager.mLoadVideoAdTime) / 1000.0f));

        FunctionMgr.runOnGLThread(new VideoAdLoadedTask());

        rewardedAd.setOnPaidEventListener(new RewardedPaidListener());
        rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback());

        AdmobAdMgr.onRewardedAdLoadedFinishCallback();
    }
}
