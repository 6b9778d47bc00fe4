/*
 * Tells the global track listener that a waterfall item sent a request, if init supplied a
 * listener; it is posted to the GL thread by WaterfallAdListenerImpl.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdRequestNotifier implements Runnable {
    public final AdmobWaterfallAdBaseItem item;
    
    public AdRequestNotifier(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }
    
    @Override
    public final void run() {
        if (WaterfallAdManager.mFullAdTrackListener != null) {
            WaterfallAdManager.mFullAdTrackListener.onAdRequest(this.item);
        }
    }
}
