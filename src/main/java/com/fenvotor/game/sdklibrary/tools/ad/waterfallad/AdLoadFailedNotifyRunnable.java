/*
 * Runnable that hands one failed waterfall load and its LoadAdError to
 * WaterfallAdMgr.mFullAdTrackListener; WaterfallAdEventHandler posts it through
 * FunctionMgr.runOnGLThread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailedNotifyRunnable implements Runnable {
    public final AdmobWaterfallAdBaseItem item;

    public final LoadAdError error;

    public AdLoadFailedNotifyRunnable(AdmobWaterfallAdBaseItem item, LoadAdError error) {
        this.item = item;
        this.error = error;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, so one cleared before then is skipped.
        if(WaterfallAdMgr.mFullAdTrackListener != null){
            WaterfallAdMgr.mFullAdTrackListener.onAdFailedToLoad(item, error);
        }
    }
}
