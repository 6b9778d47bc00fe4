/*
 * Reports paid events of the native app-open ad to AdmobAdMgr, tagged native and open, with the ad
 * unit id captured when initNativeAdView attached the listener.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventListener implements OnPaidEventListener {
    public final String adUnitId;

    public PaidEventListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        ToolsLogUtils.i(OpenAdManager.TAG, "native onPaidEvent");
        // The response info and revenue list are read from static fields in OpenAdManager when the
        // event arrives, not when the listener was created.
        AdmobAdMgr.onMyPaidEvent(adValue, "native", "open", this.adUnitId, OpenAdManager.mNativeAd.getResponseInfo(), OpenAdManager.mRevenueValueList);
    }
}
