/*
 * Delivers a successful banner load. It marks the item's mAdItem RESULT_LOADED, clears any earlier
 * load error, then calls the waterfall listener's onAdLoaded with the item and load time.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

public final class LoadedCallbackRunnable implements Runnable {
    public final InlineBannerAdListener listener;
    public final long loadTime;

    public LoadedCallbackRunnable(InlineBannerAdListener listener, long loadTime) {
        this.listener = listener;
        this.loadTime = loadTime;
    }

    @Override
    public final void run() {
        InlineBannerAdItem owner = listener.loadTask.item;
        AdmobWaterfallAdBaseItem baseItem = owner.mAdItem;
        baseItem.mResultType = LoadResult.RESULT_LOADED;
        // Removes an error left by an earlier failed load.
        baseItem.mLoadAdError = null;
        owner.mListener.onAdLoaded(baseItem, loadTime);
    }
}
