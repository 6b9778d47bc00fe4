/*
 * Reports a show failure, with no error object, to the wrapper's listener, but only when the
 * wrapper is the main ad.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class MainAdShowFailRunnable implements Runnable {
    public final NativeWaterfallAd adWrapper;

    public MainAdShowFailRunnable(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public void run() {
        if (adWrapper.isMainAd()) {
            adWrapper.mListener.onAdShowFail(null, adWrapper.mAdItem);
        }
    }
}
