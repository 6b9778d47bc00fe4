/*
 * Builds and loads one inline adaptive banner for an InlineBannerAdItem. It starts a Firebase
 * performance trace tagged with type and index, stamps the request time, and creates a hidden
 * AdView sized to the item's screen width. It then attaches the paid-event and ad listeners, calls
 * loadAd, and posts the request notice to the UI thread. Any exception marks the item as answered
 * and posts TryLoadErrorRunnable instead.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;
import android.view.ViewGroup;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Date;

public final class InlineBannerLoadRunnable implements Runnable {
    public final InlineBannerAdItem item;

    public InlineBannerLoadRunnable(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        try {
            Trace trace = FirebasePerformance.getInstance().newTrace(this.item.TraceKey);
            trace.start();
            trace.putAttribute("type", "inline banner");
            trace.putAttribute("index", Integer.toString(this.item.mIndex));

            String curAdsUnitID = this.item.mAdUnitId;
            if (this.item.mIsGuaranteeAd) {
                ToolsLogUtils.i(this.item.TAG, "index=" + this.item.mIndex + ", curAdsUnitID=" + curAdsUnitID + ", 兜底");
            } else {
                ToolsLogUtils.i(this.item.TAG, "index=" + this.item.mIndex + ", curAdsUnitID=" + curAdsUnitID);
            }

            // mLastLoadAdTime and mStartTime share this stamp; the ad listener subtracts
            // mLastLoadAdTime to get the load time.
            this.item.mLastLoadAdTime = (new Date()).getTime();
            item.mStartTime = item.mLastLoadAdTime;
            ToolsLogUtils.i(item.TAG, "impRequestBannerAd!!");

            // A new AdView is created on every run and replaces the item's previous mLoadAdView
            // reference.
            this.item.mLoadAdView = new AdView(this.item.mAppActivity);
            // Blocking descendant focus keeps the banner's child views from taking input focus.
            this.item.mLoadAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            this.item.mLoadAdView.setAdUnitId(curAdsUnitID);

            // Adaptive inline size for the current orientation, using the width in dp from
            // getScreenWidthDp.
            AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(item.mAppActivity, this.item.getScreenWidthDp());
            this.item.mLoadAdView.setAdSize(adSize);
            // The view starts GONE, and this runnable never makes it visible.
            this.item.mLoadAdView.setVisibility(View.GONE);
            this.item.mLoadAdView.setOnPaidEventListener(new InlineBannerPaidEventListener(this));
            // The listener receives the trace so it can stop it on the first result.
            this.item.mLoadAdView.setAdListener(new InlineBannerAdListener(this, trace));

            // 加载广告
            AdRequest adRequest = new AdRequest.Builder().build();
            this.item.mLoadAdView.loadAd(adRequest);

            this.item.mAppActivity.runOnUiThread(new AdRequestCallbackRunnable(this));
        } catch (Exception e) {
            ToolsLogUtils.i(this.item.TAG, "impRequestInlineBannerAd run exception e=" + e.getMessage());
            e.printStackTrace();

            // mHasResponse is set here too, so a thrown attempt counts as answered.
            this.item.mHasResponse = true;
            this.item.mAppActivity.runOnUiThread(new TryLoadErrorRunnable(this));
        }
    }
}
