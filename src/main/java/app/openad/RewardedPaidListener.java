/*
 * Forwards each paid event of the shown rewarded ad to AdmobAdMgr.onMyPaidEvent, with its unit id,
 * its response info and the revenue string saved by RewardedAdShowTask. When no ad is found, it
 * logs an analytics error instead.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import static app.openad.VideoAdManager.*;

/**
 * 激励视频：收益数据回调
 */
public final class RewardedPaidListener implements OnPaidEventListener {

    public RewardedPaidListener() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Looks the ad up by the index saved at show time, not through the ad that raised the
        // event.
        VideoAdContainer showVideoAdContainer = VideoAdManager.mVideoAdContainerList.get(mShowedVideoAdIndex);
        RewardedAd rewardedAd = showVideoAdContainer != null ? showVideoAdContainer.rewardedAd : null;
        if (rewardedAd == null) {
            FirebaseAnalyticsMgr.trackSingleEvent("AD_ERROR", "type", "AD_EMPTY_PAID_EVENT");
            ToolsLogUtils.i("VideoAd", "Rewarded onPaidEvent no rewardedAd");
            return;
        }
        ToolsLogUtils.i("VideoAd", "Rewarded onPaidEvent");
        String adId = rewardedAd.getAdUnitId();
        ResponseInfo ri = rewardedAd.getResponseInfo();
        AdmobAdMgr.onMyPaidEvent(adValue, "reward", "", adId, ri, mRevenueValueList);
    }
}
