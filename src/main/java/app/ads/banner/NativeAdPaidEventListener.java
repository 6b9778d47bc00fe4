/*
 * Forwards each paid event of a native banner to AdmobAdMgr.onMyPaidEvent, tagged native and
 * banner, together with the ad unit id, the ad's response info and the banner's revenue value
 * list. It reads mNativeAd at event time; NativeAdLoadedListener sets that field before attaching
 * this listener.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class NativeAdPaidEventListener implements OnPaidEventListener {
    public final NativeAdLoadedListener loadedListener;

    public NativeAdPaidEventListener(NativeAdLoadedListener nativeAdLoadedListener) {
        this.loadedListener = nativeAdLoadedListener;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdmobAdMgr.onMyPaidEvent(adValue, "native", "banner", loadedListener.adUnitId, loadedListener.owner.banner.mNativeAd.getResponseInfo(), loadedListener.owner.banner.revenueValueList);
    }
}
