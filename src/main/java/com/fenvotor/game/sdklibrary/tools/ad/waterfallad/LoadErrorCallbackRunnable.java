/*
 * Delivers a failed banner load to the waterfall listener. It records RESULT_LOAD_ERROR and the
 * LoadAdError on the item's mAdItem, then calls onAdLoadError with the error, the item and the
 * load time in milliseconds.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;
import com.google.android.gms.ads.LoadAdError;

public final class LoadErrorCallbackRunnable implements Runnable {
    public final InlineBannerAdListener listener;
    public final LoadAdError error;
    public final long loadTime;

    public LoadErrorCallbackRunnable(InlineBannerAdListener listener, LoadAdError error, long loadTime) {
        this.listener = listener;
        this.error = error;
        this.loadTime = loadTime;
    }

    @Override
    public final void run() {
        InlineBannerAdItem owner = listener.loadTask.item;
        AdmobWaterfallAdBaseItem baseItem = owner.mAdItem;
        // The result fields are written before the listener call, so the listener sees them
        // already set.
        baseItem.mResultType = LoadResult.RESULT_LOAD_ERROR;
        baseItem.mLoadAdError = error;
        owner.mListener.onAdLoadError(error, baseItem, loadTime);
    }
}
