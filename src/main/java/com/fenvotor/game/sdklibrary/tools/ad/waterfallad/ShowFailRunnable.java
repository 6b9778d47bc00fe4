/*
 * Reports a full-screen ad that could not be shown. Marking the show completed also keeps the
 * close timer from posting a dismissal; it then calls onAdTryShowFail.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class ShowFailRunnable implements Runnable {
    public final ShowFullAdRunnable showTask;

    public ShowFailRunnable(ShowFullAdRunnable showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void run() {
        FullAdWaterfallItem waterfallAd = this.showTask.waterfallAd;
        waterfallAd.mHasShowCompleted = true;
        waterfallAd.mListener.onAdTryShowFail(waterfallAd.mAdItem);
    }
}
