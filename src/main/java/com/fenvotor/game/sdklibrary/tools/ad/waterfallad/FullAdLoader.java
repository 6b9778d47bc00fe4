/*
 * Runnable that starts one interstitial load for a FullAdWaterfallItem. It opens a Firebase
 * Performance trace tagged with the ad type and waterfall index, and stamps the start time that
 * FullAdLoadCallback later uses to compute the load time. It then calls InterstitialAd.load with a
 * callback that takes over the trace. If anything in the try block throws, the trace is closed
 * here as failed and AdTryLoadErrorTask reports the attempt on the UI thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Date;

public final class FullAdLoader implements Runnable {
    public final FullAdWaterfallItem holder;
    
    public FullAdLoader(FullAdWaterfallItem holder) {
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        // The trace name comes from the holder's TraceKey, so every item with the same key reports
        // under one trace name.
        final Trace trace = FirebasePerformance.getInstance().newTrace(this.holder.TraceKey);
        trace.start();
        trace.putAttribute("type", "inter");
        // guarantee (fallback) ads are traced with index -10
        if (this.holder.mIsGuaranteeAd) {
            trace.putAttribute("index", Integer.toString(-10));
        }
        else {
            // Regular items report their own waterfall position, for example index 3 becomes the
            // attribute "3".
            trace.putAttribute("index", Integer.toString(this.holder.mIndex));
        }
        try {
            final String adUnitId = this.holder.mAdUnitId;
            if (this.holder.mIsGuaranteeAd) {
                final StringBuilder sb = new StringBuilder();
                sb.append("index=");
                sb.append(this.holder.mIndex);
                sb.append(", curAdsUnitID=");
                sb.append(adUnitId);
                // Guarantee items get an extra marker at the end of the log line; otherwise both
                // log lines are the same.
                sb.append(", 兜底");
                ToolsLogUtils.i(this.holder.TAG, sb.toString());
            }
            else {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("index=");
                sb2.append(this.holder.mIndex);
                sb2.append(", curAdsUnitID=");
                sb2.append(adUnitId);
                ToolsLogUtils.i(this.holder.TAG, sb2.toString());
            }
            // This stamp is what both callback paths subtract from the current time; mStartTime
            // receives the same value.
            this.holder.mLastLoadFullAdTime = new Date().getTime();
            this.holder.mStartTime = this.holder.mLastLoadFullAdTime;
            // The request uses a 30000 ms HTTP timeout. From here on, the callback stops the trace
            // and posts the follow-up UI work.
            InterstitialAd.load(this.holder.mAppActivity, adUnitId, new AdRequest.Builder().setHttpTimeoutMillis(30000).build(), new FullAdLoadCallback(this, trace));
            // Posted only after load returns without throwing, so a failed attempt never produces
            // an onAdRequest notification.
            this.holder.mAppActivity.runOnUiThread(new AdRequestTask(this));
        }
        catch (Exception ex) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("impRequestFullAd run exception e=");
            sb3.append(ex.getMessage());
            ToolsLogUtils.i(this.holder.TAG, sb3.toString());
            ex.printStackTrace();
            trace.putAttribute("state", "fail");
            trace.stop();
            // The attempt counts as answered even though no SDK callback will arrive.
            this.holder.mHasResponse = true;
            this.holder.mAppActivity.runOnUiThread(new AdTryLoadErrorTask(this));
        }
    }
}
