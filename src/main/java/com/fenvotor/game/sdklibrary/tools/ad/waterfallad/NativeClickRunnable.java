/*
 * UI-thread runnable that forwards a native ad click, with the wrapper's mAdItem, to the wrapper's
 * listener only when the wrapper reports isMainAd.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class NativeClickRunnable implements Runnable {
    public final NativeAdEventListener listener;

    public NativeClickRunnable(NativeAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if(listener.loader.wrapper.isMainAd()){
            listener.loader.wrapper.mListener.onAdClick(listener.loader.wrapper.mAdItem);
        }
    }
}
