/*
 * Forwards each paid event of an inline banner to AdmobAdMgr.onMyPaidEvent with format inline and
 * a reward or full label from IsShowAsRewardAd. It also passes the AdView's unit id and response
 * info and the item's revenue value list. Those values are read at event time from the view the
 * item currently holds.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class InlineBannerPaidEventListener implements OnPaidEventListener {
    public final InlineBannerLoadRunnable loadTask;

    public InlineBannerPaidEventListener(InlineBannerLoadRunnable loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        ToolsLogUtils.i(this.loadTask.item.TAG, "inline banner onPaidEvent");
        AdmobAdMgr.onMyPaidEvent(
                adValue,
                "inline",
                this.loadTask.item.mAdItem.IsShowAsRewardAd() ?
                        "reward" : "full",
                this.loadTask.item.mLoadAdView.getAdUnitId(),
                this.loadTask.item.mLoadAdView.getResponseInfo(),
                this.loadTask.item.mRevenueValueList);
    }
}
