/*
 * Receives the Google Mobile Ads result for an interstitial requested by FullAdLoader. On either
 * outcome it measures the load time against holder.mLastLoadFullAdTime, closes the Firebase
 * Performance trace with a state attribute, and sets mHasResponse on the shared holder. The
 * remaining work is posted to the UI thread. On success it also stores the ad and attaches
 * paid-event and full-screen-content callbacks that wrap this object. On failure it maps the error
 * code to a readable reason for the log.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import app.util.TimeUtils;

public final class FullAdLoadCallback extends InterstitialAdLoadCallback
{
    /**
     * Gives access to the shared FullAdWaterfallItem through loader.holder, which both callbacks
     * read and write.
     */
    public final FullAdLoader loader;
    /**
     * Started by FullAdLoader; whichever callback runs puts the state attribute on it and stops
     * it.
     */
    public final Trace trace;
    
    public FullAdLoadCallback(final FullAdLoader loader, Trace trace) {
        this.loader = loader;
        this.trace = trace;
    }
    
    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        ToolsLogUtils.i(this.loader.holder.TAG, " FullAds onAdLoaded !");
        ToolsLogUtils.i(this.loader.holder.TAG, "loaded index=" + this.loader.holder.mIndex);
        // The loaded ad is kept on the shared holder; later steps reach it through this callback's
        // loader.
        this.loader.holder.mInterstitialAd = interstitialAd;
        final long currentTimeMillis = TimeUtils.currentTimeMillis();
        final FullAdWaterfallItem holder = this.loader.holder;
        // For example, a start stamp of 10000 and a current time of 12500 give loadTime 2500,
        // which is logged as 2.5 seconds.
        final long loadTime = currentTimeMillis - holder.mLastLoadFullAdTime;
        ToolsLogUtils.i(holder.TAG, "Full onAdLoaded !! index=" + this.loader.holder.mIndex + " Time=" + loadTime / 1000.0f);
        this.trace.putAttribute("state", "success");
        this.trace.stop();
        // The loaded, answered and loaded-time flags are set on this callback thread before the UI
        // runnable is posted.
        holder.mIsLoaded = true;
        holder.mHasResponse = true;
        holder.mLoadedTime = TimeUtils.currentTimeMillis();
        // AdLoadedRunnable receives this callback and the measured load time.
        this.loader.holder.mAppActivity.runOnUiThread(new AdLoadedRunnable(this, loadTime));
        // Both listeners are built from this callback, so they reach the same holder when revenue
        // or full-screen events arrive.
        interstitialAd.setOnPaidEventListener(new PaidEventListener(this));
        interstitialAd.setFullScreenContentCallback(new FullAdCallback(this));
    }
    
    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        // The nested checks map the four known AdRequest error codes to readable reasons. Any
        // other code logs a placeholder string.
        final int code = loadAdError.getCode();
        String reason;
        if (code != AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            if (code != AdRequest.ERROR_CODE_INVALID_REQUEST) {
                if (code != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    if (code != AdRequest.ERROR_CODE_NO_FILL) {
                        reason = "??????";
                    }
                    else {
                        reason = "No fill";
                    }
                }
                else {
                    reason = "Network Error";
                }
            }
            else {
                reason = "Invalid request";
            }
        }
        else {
            reason = "Internal error";
        }
        final long currentTimeMillis = TimeUtils.currentTimeMillis();
        final FullAdWaterfallItem holder = this.loader.holder;
        // Measured the same way as on success, from the stamp FullAdLoader set just before calling
        // load.
        final long loadTime = currentTimeMillis - holder.mLastLoadFullAdTime;
        ToolsLogUtils.e(holder.TAG, "full onAdFailedToLoad->reason:" + reason + " index=" + this.loader.holder.mIndex + " Time=" + loadTime / 1000.0f);
        this.trace.putAttribute("state", "fail");
        this.trace.stop();
        // Only mHasResponse is set here; mIsLoaded is left at whatever value it already had.
        this.loader.holder.mHasResponse = true;
        // AdLoadErrorTask then records RESULT_LOAD_ERROR and the error on the item before
        // notifying its listener.
        this.loader.holder.mAppActivity.runOnUiThread(new AdLoadErrorTask(this, loadAdError, loadTime));
    }
}
