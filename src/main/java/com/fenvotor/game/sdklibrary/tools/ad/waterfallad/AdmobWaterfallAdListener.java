/*
 * Callback contract through which each waterfall ad item reports its request, load result, show
 * result, click and dismissal. The request task gives every item it creates the listener returned
 * by WaterfallAdManager.getAdListener(), so all items of a round report to one place.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

/**
 * Events of one waterfall item. Load times are in milliseconds.
 */
public interface AdmobWaterfallAdListener {
    void onAdRequest(AdmobWaterfallAdBaseItem item);

    void onAdLoaded(AdmobWaterfallAdBaseItem item, long costTime);

    void onAdLoadError(LoadAdError error, AdmobWaterfallAdBaseItem item, long costTime);

    void onAdTryLoadError(AdmobWaterfallAdBaseItem item);

    void onAdShow(AdmobWaterfallAdBaseItem item);

    void onAdShowFail(AdError error, AdmobWaterfallAdBaseItem item);

    void onAdTryShowFail(AdmobWaterfallAdBaseItem item);

    void onAdClick(AdmobWaterfallAdBaseItem item);

    void onAdDismiss(AdmobWaterfallAdBaseItem item);
}
