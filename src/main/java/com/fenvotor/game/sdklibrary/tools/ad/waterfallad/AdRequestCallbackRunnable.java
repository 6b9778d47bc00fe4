/*
 * Tells the banner item's waterfall listener that an ad request went out, passing the item's
 * mAdItem. InlineBannerLoadRunnable posts it after calling loadAd.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdRequestCallbackRunnable implements Runnable {
    public final InlineBannerLoadRunnable loadTask;

    public AdRequestCallbackRunnable(InlineBannerLoadRunnable loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        InlineBannerAdItem item = this.loadTask.item;
        item.mListener.onAdRequest(item.mAdItem);
    }
}
