/*
 * UI-thread runnable that records a load failure on the wrapper's mAdItem and then reports the
 * error, item and cost time to the wrapper's listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;
import com.google.android.gms.ads.LoadAdError;

public final class NativeLoadErrorRunnable implements Runnable {
    public final NativeAdEventListener listener;

    public final LoadAdError error;
    public final long costTime;

    public NativeLoadErrorRunnable(NativeAdEventListener listener, LoadAdError error, long costTime) {
        this.listener = listener;
        this.error = error;
        this.costTime = costTime;
    }

    @Override
    public final void run() {
        AdmobWaterfallAdBaseItem item = listener.loader.wrapper.mAdItem;
        // The result fields are set before the listener call, so handlers that read the item see
        // the failure.
        item.mResultType = LoadResult.RESULT_LOAD_ERROR;
        item.mLoadAdError = error;
        listener.loader.wrapper.mListener.onAdLoadError(error, item, costTime);
    }
}
