/*
 * Tells the global track listener that a waterfall item loaded, if init supplied a listener; it is
 * posted to the GL thread by WaterfallAdListenerImpl.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdLoadedNotifier implements Runnable {
    public final AdmobWaterfallAdBaseItem item;
    
    public AdLoadedNotifier(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }
    
    @Override
    public final void run() {
        if (WaterfallAdManager.mFullAdTrackListener != null) {
            WaterfallAdManager.mFullAdTrackListener.onAdLoaded(this.item);
        }
    }
}
