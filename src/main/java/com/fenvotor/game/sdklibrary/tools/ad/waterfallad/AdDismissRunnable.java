/*
 * Forwards an ad dismissal to the waterfall item's listener. It finds the item through the
 * callback's load callback and the holder of that callback's loader.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdDismissRunnable implements Runnable {
    public final FullAdCallback callback;

    public AdDismissRunnable(FullAdCallback fullAdCallback) {
        this.callback = fullAdCallback;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.callback.loadCallback.loader.holder;
        item.mListener.onAdDismiss(item.mAdItem);
    }
}
