/*
 * Starts one rewarded-ad load for the unit id at the current waterfall index, stamps the load
 * start time, and tells the tracking listener that a request was made.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Date;

import static app.openad.VideoAdManager.*;

public final class RewardedAdLoadTask implements Runnable {

    public RewardedAdLoadTask() {
    }

    /**
     * Posted to the UI thread by loadRewardedAdOnUiThread. An index past the list gives an empty
     * unit id.
     */
    @Override
    public void run() {
        ToolsLogUtils.i("VideoAd", "LoadRewardAds...");
        try {
            String adUnitId = mAdUnitIdIndex < mAdUnitIdCount ? mVideoAdUnitIdList.get(mAdUnitIdIndex).adId : "";
            ToolsLogUtils.i("VideoAd", "index=" + mAdUnitIdIndex + ", " + "adUnitId=" + adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(mAppActivity, adUnitId, adRequest, new RewardedLoadCallback());
            // onAdLoaded and onAdFailedToLoad subtract this to log seconds; requestRewardedAds
            // also uses it to skip requests within 3000 ms while an ad is cached.
            mLoadVideoAdTime = new Date().getTime();
            FunctionMgr.runOnGLThread(new VideoAdRequestNotifier());
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the in-flight flag lets a later requestRewardedAds try again; nothing
            // reschedules the timer on this path.
            mIsRequestVideoAdsLoad = false;
        }
    }
}
