package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

/**
 * Runs the click callback for the full-screen item.
 */
public final class AdClickRunnable implements Runnable {
    public final FullAdCallback holder;

    public AdClickRunnable(FullAdCallback fullAdCallback) {
        this.holder = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.holder.holder.loader.holder;
        item.mListener.onAdClick(item.mAdItem);
    }
}
