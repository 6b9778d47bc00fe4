/*
 * Passes each paid event of a banner AdView to AdmobAdMgr, with the type "banner", an empty second
 * label, the view's unit id and response info, and the banner's revenue list.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class BannerPaidEventListener implements OnPaidEventListener {

    public final RequestBannerRunnable holder;

    public BannerPaidEventListener(RequestBannerRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Without a view there is no unit id or response info to send, so the event is dropped.
        if(holder.banner.mShowAdView == null) {
            return;
        }
        AdmobAdMgr.onMyPaidEvent(adValue, "banner", "", holder.banner.mShowAdView.getAdUnitId(), holder.banner.mShowAdView.getResponseInfo(), holder.banner.mRevenueValueList);
    }
}
