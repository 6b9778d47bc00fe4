/*
 * Passes interstitial paid events to AdmobAdMgr.onMyPaidEvent with the label "full". It also sends
 * the ad's unit id, its response info and the holder's revenue value list.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventListener implements OnPaidEventListener {
    public final FullAdLoadCallback loadCallback;

    public PaidEventListener(FullAdLoadCallback fullAdLoadCallback) {
        loadCallback = fullAdLoadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        ToolsLogUtils.i(loadCallback.loader.holder.TAG, "full onPaidEvent");
        // The extra label is "reward" when the ad item is shown as a reward ad, and an empty
        // string otherwise.
        AdmobAdMgr.onMyPaidEvent(adValue, "full", loadCallback.loader.holder.mAdItem.IsShowAsRewardAd() ? "reward" : "",
                loadCallback.loader.holder.mInterstitialAd.getAdUnitId(),
                loadCallback.loader.holder.mInterstitialAd.getResponseInfo(), loadCallback.loader.holder.mRevenueValueList);
    }
}
