/*
 * Reports a native ad's revenue to AdmobAdMgr.onMyPaidEvent when the ad SDK fires a paid event.
 * The scene is "reward" when the container's item is shown as a reward ad and "full" otherwise.
 * The report also carries the ad unit id given at construction, the native ad's response info and
 * the container's revenue value list.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * 广告价值监听器
 */
public final class NativePaidEventListener implements OnPaidEventListener {
    public final NativeAdViewInitRunnable holder;
    public final String adUnitId;

    public NativePaidEventListener(NativeAdViewInitRunnable holder, String adUnitId) {
        this.holder = holder;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onPaidEvent(final AdValue adValue) {
        ToolsLogUtils.i(holder.container.TAG, "native onPaidEvent");

        String adScene;
        if (holder.container.mAdItem.IsShowAsRewardAd()) {
            adScene = "reward";
        } else {
            adScene = "full";
        }

        AdmobAdMgr.onMyPaidEvent(adValue,
                "native",
                adScene,
                adUnitId,
                holder.container.mNativeAd.getResponseInfo(),
                holder.container.mRevenueValueList
        );
    }
}
