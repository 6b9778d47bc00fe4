/*
 * Marks the waterfall item's ad as loaded and reports it to the item's listener, together with the
 * load time given at construction.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

public final class AdLoadedRunnable implements Runnable {
    public final FullAdLoadCallback loadCallback;
    public final long loadTime;

    public AdLoadedRunnable(FullAdLoadCallback loadCallback, long loadTime) {
        this.loadCallback = loadCallback;
        this.loadTime = loadTime;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = loadCallback.loader.holder;
        // The result type is set and any earlier load error cleared before the listener runs, so
        // the listener sees a clean loaded state.
        item.mAdItem.mResultType = LoadResult.RESULT_LOADED;
        item.mAdItem.mLoadAdError = null;
        item.mListener.onAdLoaded(item.mAdItem, loadTime);
    }
}
