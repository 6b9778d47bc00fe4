// Stand-in for the Google Mobile Ads SDK (not the real library): a loaded native ad and its assets.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Assets are plain values made from the unit id. The price is always null.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final String store;
    private final Double starRating;
    private final String advertiser;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    // The listener of the AdLoader that loaded this ad; clicks are reported to it.
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    /**
     * This constructor is public here, while the SDK class is abstract and only the SDK builds
     * instances.
     */
    public NativeAd(String adUnitId, AdListener adListener) {
        this.headline = "Ad " + adUnitId;
        this.body = "Body of " + adUnitId;
        this.callToAction = "Install";
        this.icon = new Image(new ColorDrawable(Color.BLUE));
        this.store = "Google Play";
        // The rating is always set here, while the SDK returns null when an ad has none.
        this.starRating = 4.5;
        this.advertiser = "Advertiser of " + adUnitId;
        this.mediaContent = new MediaContent(new ColorDrawable(Color.GRAY));
        this.responseInfo = new ResponseInfo("native-" + adUnitId);
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    // After destroy the ad reports no more clicks or paid events.
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    // Called by NativeAdView when its call-to-action view is clicked.
    void reportClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    // Called by NativeAdView once the ad is bound to it.
    void reportPaidEvent() {
        if (onPaidEventListener != null) {
            // A fixed value for each bind, while the SDK reports the value of the actual
            // impression.
            onPaidEventListener.onPaidEvent(new AdValue(1, "USD", 5000L));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
