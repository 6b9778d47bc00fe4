package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * 全屏广告回调
 */
public final class FullAdCallback extends FullScreenContentCallback {
    /** 广告加载对象封装 */
    public final FullAdLoadCallback holder;

    /**
     * Callbacks reach the item through holder.loader.holder, so that chain and its activity
     * must be set before any callback.
     */
    public FullAdCallback(FullAdLoadCallback holder) {
        super();
        this.holder = holder;
    }

    @Override public final void onAdClicked() {
        super.onAdClicked();
        ToolsLogUtils.i(this.holder.loader.holder.TAG, "FullAd onAdClicked");
        // Click handling is posted to the UI thread.
        this.holder.loader.holder.mAppActivity.runOnUiThread(new AdClickRunnable(this));
    }

    /** Called when fullscreen content is dismissed. */
    @Override public final void onAdDismissedFullScreenContent() {
        ToolsLogUtils.i(this.holder.loader.holder.TAG, "The FullAds Dismissed!");
        // Completion is marked before posting, so it is already set when the dismiss runnable
        // runs.
        this.holder.loader.holder.mHasShowCompleted = true;
        this.holder.loader.holder.mAppActivity.runOnUiThread(new AdDismissRunnable(this));
    }
    
    /** Called when fullscreen content failed to show. */
    @Override public final void onAdFailedToShowFullScreenContent(AdError adError) {
        ToolsLogUtils.i(this.holder.loader.holder.TAG, "The FullAds Failed To Show!");
        // A failed show also counts as completed.
        this.holder.loader.holder.mHasShowCompleted = true;
        this.holder.loader.holder.mAppActivity.runOnUiThread(new AdShowFailErrorRunnable(this, adError));
    }
    
    /** Called when fullscreen content is shown. */
    @Override public final void onAdShowedFullScreenContent() {
        ToolsLogUtils.i(this.holder.loader.holder.TAG, "The FullAds Was Shown!");
        this.holder.loader.holder.mAppActivity.runOnUiThread(new AdShowRunnable(this));
        // The close timer starts on the SDK callback thread right when the ad is shown, without
        // waiting for the posted runnable.
        this.holder.loader.holder.startAdCloseTimer();
    }
}
