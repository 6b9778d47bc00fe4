package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

/**
 * Connects item events to the manager. Track events are posted to the GL thread, and both kinds of
 * load failure restart the waterfall timer with zero delay.
 */
public final class WaterfallAdListenerImpl implements AdmobWaterfallAdListener {
    @Override
    public final void onAdTryLoadError(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        ToolsLogUtils.i("WaterfallAdSingle", "onAdTryLoadError request next");
        // Zero delay schedules the next step at once.
        WaterfallAdManager.startAdsTimer(0);
    }
    
    @Override
    public final void onAdTryShowFail(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        WaterfallAdMgr.onAdTryShowFail(admobWaterfallAdBaseItem);
    }
    
    @Override
    public final void onAdLoadError(LoadAdError loadAdError, AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem, long n) {
        FunctionMgr.runOnGLThread(new AdLoadFailedNotifier(admobWaterfallAdBaseItem, loadAdError));
        ToolsLogUtils.i("WaterfallAdSingle", "onAdLoadError request next");
        WaterfallAdManager.startAdsTimer(0);
    }
    
    @Override
    public final void onAdShowFail(AdError adError, AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        WaterfallAdMgr.onAdShowFail(admobWaterfallAdBaseItem);
    }
    
    @Override
    public final void onAdRequest(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        FunctionMgr.runOnGLThread(new AdRequestNotifier(admobWaterfallAdBaseItem));
    }
    
    @Override
    public final void onAdLoaded(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem, long n) {
        FunctionMgr.runOnGLThread(new AdLoadedNotifier(admobWaterfallAdBaseItem));
        // Clears the in-flight flag so a later startRequest can begin a new run. In this listener
        // only a successful load clears it.
        WaterfallAdManager.mIsRequesting = false;
        ToolsLogUtils.i("WaterfallAdSingle", "onAdLoaded stop");
    }
    
    @Override
    public final void onAdShow(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        FunctionMgr.runOnGLThread(new AdShowNotifier(admobWaterfallAdBaseItem));
        WaterfallAdMgr.onAdShow(admobWaterfallAdBaseItem);
    }
    
    @Override
    public final void onAdClick(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        WaterfallAdMgr.onAdClick(admobWaterfallAdBaseItem);
    }
    
    @Override
    public final void onAdDismiss(AdmobWaterfallAdBaseItem admobWaterfallAdBaseItem) {
        WaterfallAdMgr.onAdDismiss(admobWaterfallAdBaseItem);
    }
}
