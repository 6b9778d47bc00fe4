/*
 * Posted when InlineBannerLoadRunnable throws. It marks the item's mAdItem RESULT_TRY_LOAD_ERROR,
 * clears mLoadAdError because no LoadAdError exists, and calls the waterfall listener's
 * onAdTryLoadError.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

public final class TryLoadErrorRunnable implements Runnable {
    public final InlineBannerLoadRunnable loadTask;

    public TryLoadErrorRunnable(InlineBannerLoadRunnable loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        InlineBannerAdItem item = this.loadTask.item;
        AdmobWaterfallAdBaseItem baseItem = item.mAdItem;
        baseItem.mResultType = LoadResult.RESULT_TRY_LOAD_ERROR;
        baseItem.mLoadAdError = null;
        item.mListener.onAdTryLoadError(baseItem);

    }
}
