/*
 * Runnable that reports a request of the wrapper's mAdItem to the wrapper's listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class RequestNotifyRunnable implements Runnable {
    public final NativeAdLoader loader;

    public RequestNotifyRunnable(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.wrapper.mListener.onAdRequest(loader.wrapper.mAdItem);
    }
}
