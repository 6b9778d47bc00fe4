/*
 * Reports a failed ad show to the listener of the waterfall item reached through the callback
 * chain. The report carries the SDK AdError captured at construction.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.google.android.gms.ads.AdError;

public final class AdShowFailErrorRunnable implements Runnable {
    public final FullAdCallback callback;
    public final AdError error;

    public AdShowFailErrorRunnable(FullAdCallback fullAdCallback, AdError error) {
        this.callback = fullAdCallback;
        this.error = error;
    }

    @Override
    public void run() {
        FullAdWaterfallItem item = this.callback.loadCallback.loader.holder;
        item.mListener.onAdShowFail(this.error, item.mAdItem);
    }
}
