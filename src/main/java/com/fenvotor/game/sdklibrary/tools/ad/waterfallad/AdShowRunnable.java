/*
 * Tells the waterfall item's listener that its ad was shown. It finds the item through the
 * callback's load callback and the holder of that callback's loader.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdShowRunnable implements Runnable {
    public final FullAdCallback callback;

    public AdShowRunnable(FullAdCallback fullAdCallback) {
        this.callback = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.callback.loadCallback.loader.holder;
        item.mListener.onAdShow(item.mAdItem);
    }
}
