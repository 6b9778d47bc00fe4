/*
 * AdMob AdListener for one native ad request made through a NativeAdLoader. Each callback logs,
 * updates the state flags on loader.wrapper and, for load results, stops the Firebase Performance
 * trace with a success or fail state. The wrapper's listener is then told on the UI thread through
 * NativeClickRunnable, NativeLoadedRunnable or NativeLoadErrorRunnable. Load time is measured from
 * wrapper.mLastLoadNativeAdTime, which must be set before the request for the logged and reported
 * cost to be meaningful.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.util.TimeUtils;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.perf.metrics.Trace;

import java.util.Date;

public final class NativeAdEventListener extends AdListener {
    public final NativeAdLoader loader;

    public final Trace trace;

    public NativeAdEventListener(NativeAdLoader loader, Trace trace) {
        super();
        this.loader = loader;
        this.trace = trace;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        ToolsLogUtils.i(loader.wrapper.TAG, "Native onAdClicked!!");

        // The click is forwarded on the UI thread; NativeClickRunnable still checks isMainAd
        // before notifying.
        loader.wrapper.mAppActivity.runOnUiThread(new NativeClickRunnable(this));
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        ToolsLogUtils.i(loader.wrapper.TAG, "Native Ads onAdLoaded!");

        // Elapsed milliseconds since the request, logged in seconds: 2500 ms prints Time=2.5, and
        // the same value is passed on as the load time.
        long costTime = new Date().getTime() - loader.wrapper.mLastLoadNativeAdTime;
        ToolsLogUtils.i(loader.wrapper.TAG, "Native onAdLoaded !! index=" + loader.wrapper.mIndex + " Time=" + ((float) costTime) / 1000);

        // The state attribute is set before stop so the recorded trace carries the outcome.
        trace.putAttribute("state", "success");
        trace.stop();
        // The flags are set here before posting, so they already hold when the UI-thread runnable
        // and its listener run.
        loader.wrapper.mIsLoaded = true;
        loader.wrapper.mHasResponse = true;
        loader.wrapper.mLoadedTime = TimeUtils.currentTimeMillis();
        loader.wrapper.mAppActivity.runOnUiThread(new NativeLoadedRunnable(this, costTime));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Codes other than the four listed leave reason empty in the log line; the full error
        // object is still passed on.
        String reason = "";
        switch (error.getCode()) {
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

            default:
                break;
        }

        long costTime = TimeUtils.currentTimeMillis() - loader.wrapper.mLastLoadNativeAdTime;
        ToolsLogUtils.e(loader.wrapper.TAG, "Native Ads Faild->reason:" + reason + " index=" + loader.wrapper.mIndex + " Time=" + ((float) costTime) / 1000);

        trace.putAttribute("state", "fail");
        trace.stop();
        // A failure counts as a response but leaves mIsLoaded unchanged.
        loader.wrapper.mHasResponse = true;
        loader.wrapper.mAppActivity.runOnUiThread(new NativeLoadErrorRunnable(this, error, costTime));
    }
}
