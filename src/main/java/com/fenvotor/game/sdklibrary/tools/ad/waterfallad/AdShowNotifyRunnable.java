/*
 * Runnable that tells WaterfallAdMgr.mFullAdTrackListener an item was shown, doing nothing if no
 * listener is set at run time; WaterfallAdEventHandler.onAdShow posts it to the GL thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdShowNotifyRunnable implements Runnable {
    public final AdmobWaterfallAdBaseItem item;

    public AdShowNotifyRunnable(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        if(WaterfallAdMgr.mFullAdTrackListener != null){
            WaterfallAdMgr.mFullAdTrackListener.onAdShow(item);
        }
    }
}
