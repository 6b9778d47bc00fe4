/*
 * Runs on the UI thread to close a shown inline banner. It tears down the item's timers and views,
 * marks the show finished, and then reports the dismissal to the item's listener with the item.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 隐藏 Banner 视图
 */
public final class HideInlineBannerTask implements Runnable {
    public final InlineBannerAdItem item;

    public HideInlineBannerTask(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        ToolsLogUtils.i(item.TAG, "hide inlineBanner view!");

        item.destroy();
        item.mHasShowCompleted = true;
        item.mListener.onAdDismiss(item.mAdItem);
    }
}
