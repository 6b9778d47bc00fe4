package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

/**
 * Runs the show callback for the full-screen item.
 */
public final class AdShowRunnable implements Runnable {
    public final FullAdCallback holder;

    public AdShowRunnable(FullAdCallback fullAdCallback) {
        this.holder = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.holder.holder.loader.holder;
        item.mListener.onAdShow(item.mAdItem);
    }
}
