/*
 * Runnable that picks or inflates the NativeAdView for a NativeWaterfallAd, stores it on the
 * container, attaches a paid-event listener to the native ad, and then posts NativeAdLoadedTask to
 * the UI thread. The callback passed in is kept as a field for the runnables this one creates.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.view.LayoutInflater;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewInitRunnable implements Runnable {
    public final NativeWaterfallAd container;

    public final NativeAd nativeAd;
    public final Runnable callback;

    public NativeAdViewInitRunnable(NativeWaterfallAd container, NativeAd nativeAd, Runnable callback) {
        this.container = container;
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NativeAdView adView;
        // In double mode both views already exist inside mParentAdView: mDoubleIndex 1 selects
        // ad_view_1 and any other index selects ad_view_2.
        if(container.mIsDouble){
            if(container.mDoubleIndex == 1){
                adView = container.mParentAdView.findViewById(R.id.ad_view_1);
            } else {
                adView = container.mParentAdView.findViewById(R.id.ad_view_2);
            }
        } else {
            LayoutInflater layoutInflater = container.mAppActivity.getLayoutInflater();
            // attachToRoot is false, so the view gets mFrameTarget's layout params but is not
            // added to it here.
            adView = (NativeAdView) layoutInflater.inflate(container.mStyleId, container.mFrameTarget, false);
        }
        ToolsLogUtils.i(container.TAG, "initNativeAdView adView=" + adView);
        String adUnitId = container.mAdUnitId;
        container.mNativeAdView = adView;
        // The paid listener is attached before the activity check, so it is set even when no
        // loaded task is posted.
        nativeAd.setOnPaidEventListener(new NativePaidEventListener(this, adUnitId));
        Activity myActivity = container.mAppActivity;
        // With no activity there is no UI thread to post to; the task is skipped while
        // mNativeAdView stays set.
        if(myActivity == null){
            return;
        }
        myActivity.runOnUiThread(new NativeAdLoadedTask(this));
    }
}
