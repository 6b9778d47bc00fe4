/*
 * Runs as the last step of showing an inline banner, after its layout is in place. It marks the
 * item shown. With an ad view present, it notifies the listener, resets mIsReturnNative so return
 * taps are ignored, and starts the countdown. A missing view or an exception instead posts a task
 * that reports a failed show.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 显示内联 Banner 广告
 */
public final class ShowInlineBannerTask implements Runnable {
    public final InlineBannerAdItem item;

    public ShowInlineBannerTask(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        // Set before any check, so the item counts as shown even when the show then fails.
        item.mHasShowed = true;

        if (item.mLoadAdView != null) {
            try {
                ToolsLogUtils.i(item.TAG, "doShowInlineBannerAd! hasShowed=" + item.hasShowed());
                item.mListener.onAdShow(item.mAdItem);
                item.mIsReturnNative = false;
                item.startCountdown();
            } catch (Exception e) {
                ToolsLogUtils.i(item.TAG, "doShowInlineBannerAd show exception e=" + e.getMessage());
                e.printStackTrace();
                item.mAppActivity.runOnUiThread(new ShowFailCallbackTask(this));
            }
        } else {
            ToolsLogUtils.i(item.TAG, "doShowInlineBannerAd Fail!");
            item.mAppActivity.runOnUiThread(new ShowFailFallbackTask(this));
        }
    }
}
