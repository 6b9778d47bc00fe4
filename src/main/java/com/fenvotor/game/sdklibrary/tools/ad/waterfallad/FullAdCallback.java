package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * 全屏广告回调
 */
public final class FullAdCallback extends FullScreenContentCallback {
    /** 广告加载对象封装 */
    public final FullAdLoadCallback loadCallback;

    /**
     * Callbacks reach the item through loadCallback.loader.holder, so that chain and its activity
     * must be set before any callback.
     */
    public FullAdCallback(FullAdLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }

    @Override public final void onAdClicked() {
        super.onAdClicked();
        ToolsLogUtils.i(this.loadCallback.loader.holder.TAG, "FullAd onAdClicked");
        // Click handling is posted to the UI thread.
        this.loadCallback.loader.holder.mAppActivity.runOnUiThread(new AdClickRunnable(this));
    }

    /** Called when fullscreen content is dismissed. */
    @Override public final void onAdDismissedFullScreenContent() {
        ToolsLogUtils.i(this.loadCallback.loader.holder.TAG, "The FullAds Dismissed!");
        // Completion is marked before posting, so it is already set when the dismiss runnable
        // runs.
        this.loadCallback.loader.holder.mHasShowCompleted = true;
        this.loadCallback.loader.holder.mAppActivity.runOnUiThread(new AdDismissRunnable(this));
    }
    
    /** Called when fullscreen content failed to show. */
    @Override public final void onAdFailedToShowFullScreenContent(AdError adError) {
        ToolsLogUtils.i(this.loadCallback.loader.holder.TAG, "The FullAds Failed To Show!");
        // A failed show also counts as completed.
        this.loadCallback.loader.holder.mHasShowCompleted = true;
        this.loadCallback.loader.holder.mAppActivity.runOnUiThread(new AdShowFailErrorRunnable(this, adError));
    }
    
    /** Called when fullscreen content is shown. */
    @Override public final void onAdShowedFullScreenContent() {
        ToolsLogUtils.i(this.loadCallback.loader.holder.TAG, "The FullAds Was Shown!");
        this.loadCallback.loader.holder.mAppActivity.runOnUiThread(new AdShowRunnable(this));
        // The close timer starts on the SDK callback thread right when the ad is shown, without
        // waiting for the posted runnable.
        this.loadCallback.loader.holder.startAdCloseTimer();
    }
}
