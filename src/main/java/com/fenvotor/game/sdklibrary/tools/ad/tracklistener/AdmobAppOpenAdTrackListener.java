/*
 * Hooks for each stage of an app-open ad: request, load or failure with its LoadAdError, and show.
 */
package com.fenvotor.game.sdklibrary.tools.ad.tracklistener;

import com.google.android.gms.ads.LoadAdError;

/**
 * Tracking events of app-open ads.
 */
public interface AdmobAppOpenAdTrackListener {
    void onAdRequest();

    void onAdLoaded();

    void onAdFailedToLoad(LoadAdError error);

    void onAdShow();
}
