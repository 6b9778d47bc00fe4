/*
 * Posted when showing an inline banner throws. It marks the item's show finished and reports the
 * failed show to its listener with the item.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class ShowFailCallbackTask implements Runnable {
    public final ShowInlineBannerTask showTask;
    public ShowFailCallbackTask(ShowInlineBannerTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        showTask.item.mHasShowCompleted = true;
        showTask.item.mListener.onAdTryShowFail(showTask.item.mAdItem);
    }
}
