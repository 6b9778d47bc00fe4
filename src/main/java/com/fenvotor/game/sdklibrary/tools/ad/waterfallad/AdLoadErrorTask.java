/*
 * Runnable posted to the UI thread by FullAdLoadCallback when an interstitial fails to load. It
 * records the failure on the loader's waterfall item, then forwards the error and elapsed time to
 * that item's listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadErrorTask implements Runnable {
    public final FullAdLoadCallback owner;
    public final LoadAdError loadAdError;
    /**
     * Milliseconds from the load start (holder.mLastLoadFullAdTime) to the failure callback,
     * computed by FullAdLoadCallback.
     */
    public final long elapsedTime;
    
    public AdLoadErrorTask(FullAdLoadCallback owner, LoadAdError loadAdError, long elapsedTime) {
        this.owner = owner;
        this.loadAdError = loadAdError;
        this.elapsedTime = elapsedTime;
    }
    
    @Override
    public final void run() {
        final FullAdWaterfallItem holder = this.owner.loader.holder;
        // The result type and error are stored before the listener runs, so the listener already
        // sees them on the item.
        holder.mAdItem.mResultType = LoadResult.RESULT_LOAD_ERROR;
        holder.mAdItem.mLoadAdError = this.loadAdError;
        holder.mListener.onAdLoadError(this.loadAdError, holder.mAdItem, this.elapsedTime);
    }
}
