/*
 * Reports a failed waterfall load to the global track listener that WaterfallAdManager.init
 * stores; WaterfallAdListenerImpl posts it to the GL thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailedNotifier implements Runnable {
    public final AdmobWaterfallAdBaseItem item;
    public final LoadAdError loadAdError;
    
    public AdLoadFailedNotifier(AdmobWaterfallAdBaseItem item, LoadAdError loadAdError) {
        this.item = item;
        this.loadAdError = loadAdError;
    }
    
    @Override
    public final void run() {
        // The track listener is null until init supplies one, and then the report is skipped.
        if (WaterfallAdManager.mFullAdTrackListener != null) {
            WaterfallAdManager.mFullAdTrackListener.onAdFailedToLoad(this.item, this.loadAdError);
        }
    }
}
