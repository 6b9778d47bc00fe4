/*
 * Receives the NativeAd object from the AdMob loader and stores it on loader.wrapper.mNativeAd;
 * the loaded flags and listener calls are left to NativeAdEventListener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ToolsLogUtils.i(loader.wrapper.TAG, "Native Ads onUnifiedNativeAdLoaded!");
        ToolsLogUtils.i(loader.wrapper.TAG, "loaded index=" + loader.wrapper.mIndex);
        loader.wrapper.mNativeAd = nativeAd;
    }
}
