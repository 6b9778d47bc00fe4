package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Forwards revenue from a full-screen ad to AdmobAdMgr.
 */
public final class PaidEventListener implements OnPaidEventListener {
    public final FullAdLoadCallback holder;

    public PaidEventListener(FullAdLoadCallback fullAdLoadCallback) {
        holder = fullAdLoadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        ToolsLogUtils.i(holder.loader.holder.TAG, "full onPaidEvent");
        // The label is "reward" when the item is shown as a reward ad, otherwise an empty string.
        // Unit id and response info are read from the interstitial at event time.
        AdmobAdMgr.onMyPaidEvent(adValue, "full", holder.loader.holder.mAdItem.IsShowAsRewardAd() ? "reward" : "",
                holder.loader.holder.mInterstitialAd.getAdUnitId(),
                holder.loader.holder.mInterstitialAd.getResponseInfo(), holder.loader.holder.mRevenueValueList);
    }
}
