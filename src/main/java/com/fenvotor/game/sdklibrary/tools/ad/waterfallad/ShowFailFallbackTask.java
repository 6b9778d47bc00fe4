/*
 * Posted when an inline banner has no ad view at show time. It marks the show finished and reports
 * the failed show to the listener.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class ShowFailFallbackTask implements Runnable {
    public final ShowInlineBannerTask showTask;
    public ShowFailFallbackTask(ShowInlineBannerTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        showTask.item.mHasShowCompleted = true;
        showTask.item.mListener.onAdTryShowFail(showTask.item.mAdItem);
    }
}
