/*
 * Runnable that tells WaterfallAdMgr.mFullAdTrackListener an item has loaded, doing nothing if no
 * listener is set at run time; WaterfallAdEventHandler.onAdLoaded posts it to the GL thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdLoadedNotifyRunnable implements Runnable {
    public final AdmobWaterfallAdBaseItem item;

    public AdLoadedNotifyRunnable(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        if(WaterfallAdMgr.mFullAdTrackListener != null){
            WaterfallAdMgr.mFullAdTrackListener.onAdLoaded(item);
        }
    }
}
