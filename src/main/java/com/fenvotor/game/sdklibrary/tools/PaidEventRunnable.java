/*
 * Holds the four values of one paid-ad event, fixed at construction. On run it passes them
 * unchanged to AdmobAdMgr's callback listener; if no listener is registered at that moment, the
 * event is dropped.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

public final class PaidEventRunnable implements Runnable {
    public final AdValue adValue;
    public final String adType;
    public final String adUnitId;
    public final ResponseInfo responseInfo;

    public PaidEventRunnable(AdValue adValue, String adType, String adUnitId, ResponseInfo responseInfo) {
        this.adValue = adValue;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    @Override
    public final void run() {
        // The listener is read at run time, not at construction, so one set or cleared in between
        // decides delivery.
        AdmobMgrListener adCallbackListener = AdmobAdMgr.mAdCallbackListener;
        if (adCallbackListener != null) {
            adCallbackListener.onPaidEvent(adValue, adType, adUnitId, responseInfo);
        }
    }
}
