/*
 * Posted by FullAdLoader when starting the load throws before any SDK callback. It marks the item
 * RESULT_TRY_LOAD_ERROR and notifies the listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

public final class AdTryLoadErrorTask implements Runnable {
    public final FullAdLoader loader;
    
    public AdTryLoadErrorTask(FullAdLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void run() {
        this.loader.holder.mAdItem.mResultType = LoadResult.RESULT_TRY_LOAD_ERROR;
        // No LoadAdError exists for this case, so any error left from an earlier attempt is
        // cleared.
        this.loader.holder.mAdItem.mLoadAdError = null;
        this.loader.holder.mListener.onAdTryLoadError(this.loader.holder.mAdItem);
    }
}
