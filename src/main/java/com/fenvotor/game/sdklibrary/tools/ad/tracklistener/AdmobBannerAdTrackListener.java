/*
 * Same four stages as the other track listeners, request, load, failure and show, each with the
 * native flag so one listener covers both banner kinds.
 */
package com.fenvotor.game.sdklibrary.tools.ad.tracklistener;

import com.google.android.gms.ads.LoadAdError;

/**
 * Tracking events of banners; isNativeAd tells a native banner from an AdView banner.
 */
public interface AdmobBannerAdTrackListener {
    void onAdRequest(boolean isNativeAd);

    void onAdLoaded(boolean isNativeAd);

    void onAdFailedToLoad(LoadAdError error, boolean isNativeAd);

    void onAdShow(boolean isNativeAd);
}
