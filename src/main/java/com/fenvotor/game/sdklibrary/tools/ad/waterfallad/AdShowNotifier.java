/*
 * Tells the global track listener that a waterfall item was shown, if init supplied a listener; it
 * is posted to the GL thread by WaterfallAdListenerImpl.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdShowNotifier implements Runnable {
    public final AdmobWaterfallAdBaseItem item;
    
    public AdShowNotifier(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }
    
    @Override
    public final void run() {
        if (WaterfallAdManager.mFullAdTrackListener != null) {
            WaterfallAdManager.mFullAdTrackListener.onAdShow(this.item);
        }
    }
}
