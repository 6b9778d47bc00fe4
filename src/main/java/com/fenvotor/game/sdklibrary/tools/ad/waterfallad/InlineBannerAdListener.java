/*
 * Receives AdView events for one inline banner load. The first result, success or failure, wins:
 * it sets mFirstRequestFinish, stops the performance trace with a state attribute, measures the
 * load time from mLastLoadAdTime, updates the item's flags, and posts LoadedCallbackRunnable or
 * LoadErrorCallbackRunnable to the UI thread. Later results are logged and ignored. Clicks are
 * forwarded through ClickCallbackRunnable.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.perf.metrics.Trace;

import app.util.TimeUtils;

public final class InlineBannerAdListener extends AdListener {
    public final InlineBannerLoadRunnable loadTask;
    public final Trace trace;

    public InlineBannerAdListener(InlineBannerLoadRunnable loadTask, Trace trace) {
        this.loadTask = loadTask;
        this.trace = trace;
    }

    @Override
    public void onAdLoaded() {
        ToolsLogUtils.i(this.loadTask.item.TAG, "Inline Banner onAdLoaded !");

        // 避免多次回调
        InlineBannerAdItem item = this.loadTask.item;
        int index = item.mIndex;
        ToolsLogUtils.i(item.TAG, "loaded index=" + index);
        // Only the first result per item counts; any later load returns here without touching the
        // trace or the flags.
        if (item.mFirstRequestFinish) {
            ToolsLogUtils.i(item.TAG, "Inline Banner onAdLoaded! has request, return");
            return;
        }
        item.mFirstRequestFinish = true;

        long nowTime = TimeUtils.currentTimeMillis();
        // Elapsed milliseconds since InlineBannerLoadRunnable stamped the request. The log shows
        // seconds, so 2350 ms prints as Time=2.35.
        long loadTime = nowTime - item.mLastLoadAdTime;
        ToolsLogUtils.i(item.TAG, "Inline Banner onAdLoaded !! index=" + this.loadTask.item.mIndex + " Time=" + loadTime / 1000.0f);

        this.trace.putAttribute("state", "success");
        // The guard above ensures the trace is stopped only once.
        this.trace.stop();

        // mIsLoaded marks the banner usable and mLoadedTime records when it loaded. mHasResponse
        // is set on both success and failure.
        item.mIsLoaded = true;
        item.mHasResponse = true;
        item.mLoadedTime = TimeUtils.currentTimeMillis();

        // The waterfall listener is reached on the UI thread with the measured load time.
        item.mAppActivity.runOnUiThread(new LoadedCallbackRunnable(this, loadTime));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        InlineBannerAdItem item = this.loadTask.item;
        // The same first-result guard applies to failures, so a failure after a success is
        // ignored.
        if (item.mFirstRequestFinish) {
            ToolsLogUtils.i(item.TAG, "Inline Banner onAdFailedToLoad! has request, return");
            return;
        }
        item.mFirstRequestFinish = true;

        // 打印广告加载错误信息
        int error = adError.getCode();
        // Codes other than the four listed keep this placeholder reason; the full LoadAdError is
        // still passed on below.
        String reason = "??????";
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                reason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                reason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                reason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                reason = "No fill";
                break;
        }

        long nowTime = TimeUtils.currentTimeMillis();
        long loadTime = nowTime - item.mLastLoadAdTime;
        String errorLog = "Inline Banner onAdFailedToLoad->reason:" + reason + " index=" + this.loadTask.item.mIndex + " Time=" + loadTime / 1000.0f;
        ToolsLogUtils.e(item.TAG, errorLog);

        this.trace.putAttribute("state", "fail");
        this.trace.stop();

        // On failure mIsLoaded is left unchanged; only mHasResponse records that an answer came.
        item.mHasResponse = true;

        item.mAppActivity.runOnUiThread(new LoadErrorCallbackRunnable(this, adError, loadTime));
    }

    @Override
    public void onAdClicked() {
        // Clicks have no first-result guard, so each click is forwarded.
        super.onAdClicked();
        ToolsLogUtils.i(this.loadTask.item.TAG, "InlineBanner onAdClicked");

        this.loadTask.item.mAppActivity.runOnUiThread(new ClickCallbackRunnable(this));
    }
}
