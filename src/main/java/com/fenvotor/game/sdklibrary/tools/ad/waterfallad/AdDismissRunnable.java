package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

/**
 * Runs the dismiss callback for the full-screen item.
 */
public final class AdDismissRunnable implements Runnable {
    public final FullAdCallback holder;

    public AdDismissRunnable(FullAdCallback fullAdCallback) {
        this.holder = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.holder.holder.loader.holder;
        item.mListener.onAdDismiss(item.mAdItem);
    }
}
