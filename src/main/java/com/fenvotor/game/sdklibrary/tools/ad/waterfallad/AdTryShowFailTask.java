/*
 * Marks the show of the ShowFullAdRunnable's waterfall ad as completed, then tells that ad's
 * listener that a show attempt failed.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdTryShowFailTask implements Runnable
{
    public final ShowFullAdRunnable showTask;
    
    public AdTryShowFailTask(final ShowFullAdRunnable showTask) {
        this.showTask = showTask;
    }
    
    @Override
    public final void run() {
        this.showTask.waterfallAd.mHasShowCompleted = true;
        this.showTask.waterfallAd.mListener.onAdTryShowFail(this.showTask.waterfallAd.mAdItem);
    }
}
