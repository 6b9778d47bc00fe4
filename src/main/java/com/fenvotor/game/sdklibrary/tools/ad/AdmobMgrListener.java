/*
 * The game-side callbacks for ad events, from Mobile Ads init finishing to banner, full-screen,
 * rewarded, app-open and native events. onPaidEvent gets the AdValue, type, unit id and response
 * info, but not the scene or revenue list AdmobAdMgr also logs.
 */
package com.fenvotor.game.sdklibrary.tools.ad;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

/**
 * The game's callbacks. AdmobAdMgr posts each one to the game thread through
 * FunctionMgr.runOnGLThread.
 */
public interface AdmobMgrListener {
    void onAdmobInitFinishCallback();

    void onBannerLoadedCallback();

    void onBannerShowCallback();

    void onFullAdsLoadedCallback();

    void onInterstitialClosedCallback();

    void onInterstitialClickClosedCallback();

    void onRewardedAdViewedCallback();

    void onRewardedAdCanceledCallback();

    void onRewardedAdLoadedFinishCallback();

    void onAppOpenAdsCompletedCallback();

    void onPaidEvent(AdValue adValue, String adType, String adUnitId, ResponseInfo responseInfo);

    void onNativeAdShowCallback();

    void onBeforeNativeAdHideCallback();

    void onNativeAppOpenAdsCloseCallback();
}
