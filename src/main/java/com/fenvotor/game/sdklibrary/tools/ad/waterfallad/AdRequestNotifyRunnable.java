/*
 * Runnable that tells WaterfallAdMgr.mFullAdTrackListener an item was requested, doing nothing if
 * no listener is set at run time; WaterfallAdEventHandler.onAdRequest posts it to the GL thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdRequestNotifyRunnable implements Runnable {
    public final AdmobWaterfallAdBaseItem item;

    public AdRequestNotifyRunnable(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        if(WaterfallAdMgr.mFullAdTrackListener != null){
            WaterfallAdMgr.mFullAdTrackListener.onAdRequest(item);
        }
    }
}
