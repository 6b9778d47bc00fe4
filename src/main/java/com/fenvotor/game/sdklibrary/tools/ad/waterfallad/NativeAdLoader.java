/*
 * Builds and sends one native ad request for the wrapper's current waterfall index. The request is
 * timed with a Firebase Performance trace tagged with the type "native" and that index. Loaded ads
 * go to a NativeAdLoadListener and ad events to a NativeAdEventListener, and only the event
 * listener is also given the trace. After loadAd is called, a RequestNotifyRunnable is posted to
 * the activity's UI thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.util.TimeUtils;

// Requests a native ad when run.
public final class NativeAdLoader implements Runnable {

    public final NativeWaterfallAd wrapper;

    public NativeAdLoader(NativeWaterfallAd wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Trace myTrace = FirebasePerformance.getInstance().newTrace(wrapper.TraceKey);
        myTrace.start();
        myTrace.putAttribute("type", "native");
        myTrace.putAttribute("index", Integer.toString(wrapper.mIndex));
        wrapper.mStyleId = wrapper.getNativeAdResId();

        // Picks one of two AdChoices placement constants, depending on which side the wrapper puts
        // its close button.
        int adChoicesPlacement = wrapper.isCloseButtonOnLeft() ? 1 : 3;
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(adChoicesPlacement)
                .setMediaAspectRatio(1)
                .build();

        final String curAdsUnitID = wrapper.mAdUnitId;
        // Guarantee ads get an extra suffix on the log line; other ads log only the index and the
        // ad unit id.
        String guaranteeSuffix = "";
        if (wrapper.mIsGuaranteeAd) {
            guaranteeSuffix = ", \u515c\u5e95";
            ToolsLogUtils.i(wrapper.TAG, "index=" + wrapper.mIndex + ", curAdsUnitID=" + curAdsUnitID + guaranteeSuffix);
        } else {
            ToolsLogUtils.i(wrapper.TAG, "index=" + wrapper.mIndex + ", curAdsUnitID=" + curAdsUnitID);
        }
        // One timestamp is taken just before the request and stored in both fields, so the two
        // hold the same start time.
        wrapper.mLastLoadNativeAdTime = TimeUtils.currentTimeMillis();
        wrapper.mStartTime = wrapper.mLastLoadNativeAdTime;
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(wrapper.mAppActivity, curAdsUnitID)
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAdLoadListener(this))
                .withAdListener(new NativeAdEventListener(this, myTrace));
        AdLoader adLoader = adLoaderBuilder.build();
        // The HTTP timeout is 30000 ms, which is 30 seconds.
        AdRequest request = new AdRequest.Builder()
                .setHttpTimeoutMillis(30000)
                .build();
        adLoader.loadAd(request);
        wrapper.mAppActivity.runOnUiThread(new RequestNotifyRunnable(this));
        ToolsLogUtils.i(wrapper.TAG, "requestNativeAds!");
    }
}
