/*
 * Listener that WaterfallAdManager.getAdListener hands to waterfall items. Both kinds of load
 * error restart the manager's timer with zero delay, so the next request task runs at once. A
 * successful load clears mIsRequesting, which ends the current pass. Request, load and show events
 * reach the track listener through notifier runnables posted to the GL thread, and show,
 * show-failure, click and dismiss events are passed to WaterfallAdMgr.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public final class WaterfallAdListenerImpl implements AdmobWaterfallAdListener {
    @Override
    public final void onAdTryLoadError(AdmobWaterfallAdBaseItem item) {
        ToolsLogUtils.i("WaterfallAdSingle", "onAdTryLoadError request next");
        // A delay of zero schedules SingleWaterfallAdRequestTask right away; any pending timer is
        // cancelled first.
        WaterfallAdManager.startAdsTimer(0);
    }
    
    @Override
    public final void onAdTryShowFail(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdTryShowFail(item);
    }
    
    @Override
    public final void onAdLoadError(LoadAdError loadAdError, AdmobWaterfallAdBaseItem item, long costTime) {
        // The failure is reported to the track listener before the next request is scheduled.
        FunctionMgr.runOnGLThread(new AdLoadFailedNotifier(item, loadAdError));
        ToolsLogUtils.i("WaterfallAdSingle", "onAdLoadError request next");
        // The load time is only used by the caller for logging; the next request starts without
        // waiting.
        WaterfallAdManager.startAdsTimer(0);
    }
    
    @Override
    public final void onAdShowFail(AdError adError, AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdShowFail(item);
    }
    
    @Override
    public final void onAdRequest(AdmobWaterfallAdBaseItem item) {
        FunctionMgr.runOnGLThread(new AdRequestNotifier(item));
    }
    
    @Override
    public final void onAdLoaded(AdmobWaterfallAdBaseItem item, long costTime) {
        FunctionMgr.runOnGLThread(new AdLoadedNotifier(item));
        // Clearing the flag lets a later startRequest begin a new pass; while it is true,
        // startRequest returns early.
        WaterfallAdManager.mIsRequesting = false;
        ToolsLogUtils.i("WaterfallAdSingle", "onAdLoaded stop");
    }
    
    @Override
    public final void onAdShow(AdmobWaterfallAdBaseItem item) {
        FunctionMgr.runOnGLThread(new AdShowNotifier(item));
        // The GL-thread notification is queued before WaterfallAdMgr handles the show.
        WaterfallAdMgr.onAdShow(item);
    }
    
    @Override
    public final void onAdClick(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdClick(item);
    }
    
    @Override
    public final void onAdDismiss(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdDismiss(item);
    }
}
