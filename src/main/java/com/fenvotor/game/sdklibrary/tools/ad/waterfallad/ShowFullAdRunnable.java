/*
 * Shows a waterfall interstitial with the item's activity. A missing ad posts ShowFailRunnable,
 * and an exception from show posts AdTryShowFailTask.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class ShowFullAdRunnable implements Runnable {
    public final FullAdWaterfallItem waterfallAd;

    public ShowFullAdRunnable(FullAdWaterfallItem waterfallAd) {
        this.waterfallAd = waterfallAd;
    }

    @Override
    public final void run() {
        // mHasShowed is set before the null check, so it is true even when the show fails.
        waterfallAd.mHasShowed = true;
        if (waterfallAd.mInterstitialAd != null) {
            try {
                ToolsLogUtils.i(waterfallAd.TAG, "showFullAds!");
                ToolsLogUtils.i(waterfallAd.TAG, "showFullAds! hasShowed=" + waterfallAd.hasShowed());

                waterfallAd.mInterstitialAd.show(waterfallAd.mAppActivity);
            } catch (Exception e) {
                ToolsLogUtils.i(waterfallAd.TAG, "doShowFullAd show exception e=" + e.getMessage());
                e.printStackTrace();
                waterfallAd.mAppActivity.runOnUiThread(new AdTryShowFailTask(this));
            }
        } else {
            ToolsLogUtils.i(waterfallAd.TAG, "showFullAds Fail!");
            waterfallAd.mAppActivity.runOnUiThread(new ShowFailRunnable(this));
        }
    }
}
