/*
 * Receives the loaded NativeAd. It stores the ad on the banner and attaches a paid-event listener
 * that carries the ad unit id for revenue reporting. It then starts building the ad's view through
 * initNativeAdView.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoadTask owner;
    public final String adUnitId;

    public NativeAdLoadedListener(NativeAdLoadTask nativeAdLoadTask, String adUnitId) {
        this.owner = nativeAdLoadTask;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        ToolsLogUtils.i("BannerAdNative", "Native Ads onUnifiedNativeAdLoaded!");
        owner.banner.mNativeAd = nativeAd;

        nativeAd.setOnPaidEventListener(new NativeAdPaidEventListener(this));

        ToolsLogUtils.i("BannerAdNative", "loaded index=" + owner.banner.index);
        // Passes the stored field, so the view is built from the same ad object the paid-event
        // listener later reads.
        owner.banner.initNativeAdView(owner.banner.mNativeAd);
    }
}
