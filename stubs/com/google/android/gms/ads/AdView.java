// Stand-in for the Google Mobile Ads SDK (not the real library): a banner view that loads one ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A well-formed unit id ("ca-app-pub-<digits>/<digits>") fills; any other fails with
 * ERROR_CODE_INVALID_REQUEST. Results are posted to the main looper.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A destroyed view reports nothing.
            if (destroyed) {
                return;
            }
            LoadAdError error = AdRequest.checkAdUnitId(unitId);
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            responseInfo = new ResponseInfo("banner-" + unitId);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            // Listeners are read again, as the loaded callback may have cleared them.
            if (!destroyed && onPaidEventListener != null) {
                // Every fill reports a fixed 2000 micros in USD at once, while Mobile Ads reports
                // each impression's own value.
                onPaidEventListener.onPaidEvent(new AdValue(1, "USD", 2000L));
            }
        });
    }

    /**
     * Empty here; in Mobile Ads, pause and resume stop and restart the view's ad activity.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        onPaidEventListener = null;
    }
}
