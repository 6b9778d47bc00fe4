/*
 * Forwards a banner click to the owning item's waterfall listener as onAdClick with mAdItem. It
 * reaches the item through the ad listener's load task.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class ClickCallbackRunnable implements Runnable {
    public final InlineBannerAdListener listener;

    public ClickCallbackRunnable(InlineBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        InlineBannerAdItem owner = listener.loadTask.item;
        owner.mListener.onAdClick(owner.mAdItem);
    }
}
