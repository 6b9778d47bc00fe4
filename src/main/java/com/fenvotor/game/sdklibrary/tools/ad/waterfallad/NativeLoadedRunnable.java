/*
 * UI-thread runnable that marks the wrapper's mAdItem as loaded and passes it with the load time
 * to the wrapper's listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

public final class NativeLoadedRunnable implements Runnable {
    public final NativeAdEventListener listener;
    public final long loadTime;

    public NativeLoadedRunnable(NativeAdEventListener listener, long loadTime) {
        this.listener = listener;
        this.loadTime = loadTime;
    }

    @Override
    public final void run() {
        AdmobWaterfallAdBaseItem item = listener.loader.wrapper.mAdItem;
        item.mResultType = LoadResult.RESULT_LOADED;
        // Clears any error left on the item by an earlier failed load.
        item.mLoadAdError = null;
        listener.loader.wrapper.mListener.onAdLoaded(item, loadTime);
    }
}
