/*
 * Marks a full-screen waterfall ad as finished showing, then reports dismissal to its listener.
 * startAdCloseTimer posts it when no close callback arrived.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class DismissRunnable implements Runnable {
    public final FullAdWaterfallItem waterfallAd;

    public DismissRunnable(FullAdWaterfallItem waterfallAd) {
        this.waterfallAd = waterfallAd;
    }

    @Override
    public final void run() {
        waterfallAd.mHasShowCompleted = true;
        waterfallAd.mListener.onAdDismiss(waterfallAd.mAdItem);
    }
}
