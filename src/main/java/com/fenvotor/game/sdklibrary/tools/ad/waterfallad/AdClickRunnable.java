/*
 * Forwards an ad click to the waterfall item's listener. It finds that item by following the
 * callback to its load callback, then to the loader and the loader's holder.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdClickRunnable implements Runnable {
    public final FullAdCallback callback;

    public AdClickRunnable(FullAdCallback fullAdCallback) {
        this.callback = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.callback.loadCallback.loader.holder;
        item.mListener.onAdClick(item.mAdItem);
    }
}
