/*
 * Holds ad state as statics and drives start-up in order. init must run first, since most entry
 * points return early while mAppActivity is null; initializeMobileAdsUIThread then runs consent on
 * the UI thread, which leads to initializeMobileAds starting Mobile Ads once on a background
 * thread, and its completion ends in initWaterfallAd. Two Firebase Performance traces started in
 * init time that completion and the first waterfall load, and each is stopped at most once. Game
 * calls go out to BannerAdMgr, WaterfallAdMgr, VideoAdManager and OpenAdManager; their events come
 * back as runnables posted with FunctionMgr.runOnGLThread.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobAppOpenAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobFullAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ads.banner.BannerAdMgr;
import app.openad.OpenAdManager;
import app.openad.VideoAdManager;

/**
 * The hub between the game and the ad managers. It keeps the game's activity, frame, callback
 * listener, config and track listeners, starts consent and Mobile Ads, hands the configs to the
 * managers once Mobile Ads is ready, forwards the game's calls to them, and turns their events into
 * the game's callbacks on the GL thread.
 */
public class AdmobAdMgr {
    private static final String TAG = "AdmobLibrary";

    /**
     * The local ad configs. Formats: banner "type-id;..." (3 banner, 0 native), full-screen a JSON
     * of country groups ("A", "B", "X") of "type-priority-id;..." lists, video and guarantee ids
     * "type-priority-id;".
     */
    public static class AdmobAdConfig {
        /**
         * Every string starts empty, never null, so a manager always receives a string even for
         * formats the game does not configure.
         */
        public String bannerLocalConfigStr = "";
        public String fullLocalConfigStr = "";
        public String highFullAdStr = "";
        public String lowFullAdStr = "";
        public String videoLocalConfigStr = "";
        public String highVideoAdStr = "";
        public String lowVideoAdStr = "";
    }

    /** The EEA member states, where consent is asked before Mobile Ads starts. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
    /**
     * There is no setter; getNoNetworkDelayTime always returns this value.
     */
    private static final int NO_NETWORK_DELAY_TIME = 10000;
    /**
     * The unreported revenue sum is kept under this key as a decimal string, e.g. "0.004".
     */
    private static final String TOTAL_ADS_REVENUE_KEY = "total_ads_revenue";
    /** The accumulated revenue is reported each time it reaches 0.01 (in the ad's currency). */
    private static final double TOTAL_ADS_REVENUE_THRESHOLD = 0.01;

    /**
     * Null until init; the entry points that post to the UI thread return early while it is null.
     */
    static Activity mAppActivity = null;
    private static FrameLayout mFrameTarget = null;
    static AdmobMgrListener mAdCallbackListener = null;
    private static AdmobAdConfig mAdConfig = null;
    private static AdmobAppOpenAdTrackListener mAppOpenAdTrackListener = null;
    private static AdmobBannerAdTrackListener mBannerAdTrackListener = null;
    private static AdmobFullAdTrackListener mFullAdTrackListener = null;
    private static AdmobVideoAdTrackListener mVideoAdTrackListener = null;

    /**
     * Filled by the consent flow; while it is null, isPrivacySettingsEnabled reports false.
     */
    static ConsentInformation mConsentInformation = null;
    /**
     * While true, showPrivacyOptions returns without posting the form again.
     */
    static boolean mIsShowPrivacyOptions = false;
    static boolean mIsAdmobInitFinish = false;
    /**
     * One-shot guard for initializeMobileAds; nothing here resets it, so Mobile Ads starts once
     * per process.
     */
    private static boolean mIsMobileAdsInitStarted = false;
    /**
     * Each trace is stopped and then nulled by its end method, so a second end call does nothing.
     */
    private static Trace mInitFinishTrace = null;
    private static Trace mFirstLoadAdTrace = null;

    /**
     * Stored switches with getters and setters; of their setters only setIsScreenOutAds does more
     * than store, by refreshing the banner.
     */
    private static boolean mUseRemoteConfig = true;
    private static boolean mIsScreenOutAds = false;
    private static boolean mIsShowAppOpenAds = true;
    private static boolean mIsDisplayNativeAd = false;
    private static boolean mTotalAdsRevenueTrackEnabled = false;
    /** When set, a loaded full-screen ad with a better priority stands in for rewarded video. */
    static boolean mIsWaterfallAdAsRewardedVideo = false;
    /**
     * False by default, so banners sit at the bottom until setBannerIsTop(true).
     */
    private static boolean mBannerIsTop = false;
    /** 0 centre, 1 left, 2 right. */
    private static int mHorizontalAlignment = 0;

    /**
     * Can be called again; each call overwrites every stored object and starts two new traces.
     */
    public static void init(Activity activity, FrameLayout fl, AdmobMgrListener callbackListener, AdmobAdConfig adConfig,
                            AdmobAppOpenAdTrackListener appOpenAdTrackListener, AdmobBannerAdTrackListener bannerAdTrackListener,
                            AdmobFullAdTrackListener fullAdTrackListener, AdmobVideoAdTrackListener videoAdTrackListener) {
        ToolsLogUtils.i(TAG, "AdmobAdMgr init");
        mAppActivity = activity;
        mFrameTarget = fl;
        mAdCallbackListener = callbackListener;
        mAdConfig = adConfig;
        mAppOpenAdTrackListener = appOpenAdTrackListener;
        mBannerAdTrackListener = bannerAdTrackListener;
        mFullAdTrackListener = fullAdTrackListener;
        mVideoAdTrackListener = videoAdTrackListener;

        // Both traces start here; their stop points are endInitFinishTrace and
        // endFirstLoadAdTrace.
        mInitFinishTrace = FirebasePerformance.getInstance().newTrace("admob_init_finish");
        mInitFinishTrace.start();
        mFirstLoadAdTrace = FirebasePerformance.getInstance().newTrace("first_load_water_fall_ad");
        mFirstLoadAdTrace.start();

        // The cached country is read here, so the EEA check and the waterfall's country group see it.
        new CountryCodeRequestRunnable().run();
        // App-open ads get the activity and frame now, before consent and Mobile Ads have started.
        OpenAdManager.setup(activity, fl, appOpenAdTrackListener);
    }

    /**
     * Runs once Mobile Ads has initialised (AdmobInitCompleteListener): remote config has had its
     * chance to arrive, so the managers now read their configs.
     */
    static void initWaterfallAd() {
        // Returns without setting up any manager if init has not run; a null mFrameTarget is
        // passed on as it is.
        if (mAppActivity == null || mAdConfig == null) {
            return;
        }
        BannerAdMgr.init(mAppActivity, mFrameTarget, mAdConfig.bannerLocalConfigStr, mBannerAdTrackListener);
        WaterfallAdMgr.init(mAppActivity, mFrameTarget, mAdConfig.fullLocalConfigStr, mAdConfig.highFullAdStr,
                mAdConfig.lowFullAdStr, mFullAdTrackListener);
        VideoAdManager.init(mAppActivity, mAdConfig.videoLocalConfigStr, mAdConfig.highVideoAdStr,
                mAdConfig.lowVideoAdStr, mVideoAdTrackListener);
    }

    /**
     * The country from the lookup decides, with the device locale when the lookup has none.
     */
    public static boolean isEuroCountry() {
        // Example: an empty lookup with device locale fr_FR falls back to "FR", which is listed,
        // so true; a locale without a country gives "" and false.
        String countryCode = FunctionMgr.getCountryCodeByIpWho();
        if (countryCode.isEmpty()) {
            countryCode = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.ROOT lets a lower-case code such as "de" match, whatever the
        // device language.
        return EEA_COUNTRIES.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    public static void initializeMobileAdsUIThread() {
        if (mAppActivity == null) {
            return;
        }
        // Consent runs on the UI thread because it may show a form.
        mAppActivity.runOnUiThread(new UmpConsentRunnable());
    }

    /**
     * Consent can allow ads by more than one path; Mobile Ads is started by the first only.
     */
    static void initializeMobileAds() {
        if (mIsMobileAdsInitStarted || mAppActivity == null) {
            return;
        }
        // The flag is set before the thread starts, so a later consent path that also allows ads
        // returns at the guard instead of starting a second init.
        mIsMobileAdsInitStarted = true;
        new Thread(new MobileAdsInitRunnable()).start();
    }

    static void endInitFinishTrace() {
        if (mInitFinishTrace != null) {
            mInitFinishTrace.stop();
            mInitFinishTrace = null;
        }
    }

    public static void endFirstLoadAdTrace() {
        if (mFirstLoadAdTrace != null) {
            mFirstLoadAdTrace.stop();
            mFirstLoadAdTrace = null;
        }
    }

    /**
     * False before consent information exists; otherwise true only when the consent SDK reports
     * privacy options as REQUIRED.
     */
    public static boolean isPrivacySettingsEnabled() {
        return mConsentInformation != null && mConsentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static void showPrivacyOptions() {
        if (mAppActivity == null || mIsShowPrivacyOptions) {
            return;
        }
        // The privacy options form is shown from the UI thread.
        mAppActivity.runOnUiThread(new ShowPrivacyOptionsRunnable());
    }

    public static void setAppResInfo(int appIconResId, int appNameResId) {
        OpenAdManager.setAppResIds(appIconResId, appNameResId);
    }

    public static int getNoNetworkDelayTime() {
        return NO_NETWORK_DELAY_TIME;
    }

    public static boolean useRemoteConfig() {
        return mUseRemoteConfig;
    }

    public static void setUseRemoteConfig(boolean useRemoteConfig) {
        mUseRemoteConfig = useRemoteConfig;
    }

    public static boolean isWaterfallAdAsRewardedVideo() {
        return mIsWaterfallAdAsRewardedVideo;
    }

    public static boolean IsScreenOutAds() {
        return mIsScreenOutAds;
    }

    public static void setIsScreenOutAds(boolean isScreenOutAds) {
        mIsScreenOutAds = isScreenOutAds;
        // The banner is refreshed at once so the new setting applies to what is already on screen.
        BannerAdMgr.refreshBanner();
    }

    public static boolean IsShowAppOpenAds() {
        return mIsShowAppOpenAds;
    }

    public static void setIsShowAppOpenAds(boolean isShowAppOpenAds) {
        mIsShowAppOpenAds = isShowAppOpenAds;
    }

    public static boolean isDisplayNativeAd() {
        return mIsDisplayNativeAd;
    }

    public static void setIsDisplayNativeAd(boolean isDisplayNativeAd) {
        mIsDisplayNativeAd = isDisplayNativeAd;
    }

    public static boolean getTotalAdsRevenueTrackEnabled() {
        return mTotalAdsRevenueTrackEnabled;
    }

    public static void setTotalAdsRevenueTrackEnabled(boolean enabled) {
        mTotalAdsRevenueTrackEnabled = enabled;
    }

    // Banner

    public static void setBannerVisible(boolean isVisible) {
        BannerAdMgr.setBannerVisible(isVisible);
    }

    public static boolean getIsBannerLoaded() {
        // Loaded here is BannerAdMgr's test for an item that is showing.
        return BannerAdMgr.hasShowingAdItem();
    }

    public static AdSize getAdSize() {
        return BannerAdMgr.getAdSize();
    }

    /**
     * Reported by BannerAdMgr for a normal-size banner, whatever side the banner sits on.
     */
    public static float getBannerHeight() {
        return BannerAdMgr.getNormalBannerHeight();
    }

    public static boolean getBannerIsTop() {
        return mBannerIsTop;
    }

    public static void setBannerIsTop(boolean isTop) {
        // Stores the side, then moves the banners already in the frame; setHorizontalAlignment
        // does the same for the alignment.
        mBannerIsTop = isTop;
        updateBannerLayout();
    }

    public static void setHorizontalAlignment(int align) {
        mHorizontalAlignment = align;
        updateBannerLayout();
    }

    /**
     * Gives params the banner's place: top or bottom, and the horizontal alignment.
     */
    public static void updateLayout(FrameLayout.LayoutParams params) {
        // Example: alignment 2 with mBannerIsTop false gives BOTTOM | RIGHT; any value other than
        // 1 or 2, such as 5, falls back to CENTER_HORIZONTAL.
        int horizontal = mHorizontalAlignment == 1 ? Gravity.LEFT
                : (mHorizontalAlignment == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        // The whole gravity is replaced, so any flags params had before are dropped.
        params.gravity = (mBannerIsTop ? Gravity.TOP : Gravity.BOTTOM) | horizontal;
    }

    /**
     * Moves the banners in the game's frame (AdView banners and native banners) to their place.
     */
    private static void updateBannerLayout() {
        if (mAppActivity == null || mFrameTarget == null) {
            return;
        }
        // Views may only be changed on the UI thread, so the loop is posted there and runs after
        // this method returns.
        mAppActivity.runOnUiThread(() -> {
            for (int i = 0; i < mFrameTarget.getChildCount(); i++) {
                View child = mFrameTarget.getChildAt(i);
                // Only AdView children and the view with id nativebanner move; the game's own
                // views in the frame keep their layout.
                if (child instanceof AdView || child.getId() == R.id.nativebanner) {
                    // Children of a FrameLayout carry FrameLayout.LayoutParams, which is what the
                    // cast relies on.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                    updateLayout(params);
                    // Setting the params again makes the view lay itself out with the new gravity.
                    child.setLayoutParams(params);
                }
            }
        });
    }

    // Full-screen ads

    public static void startFullAdsWithDelay(int delay) {
        WaterfallAdMgr.startAdsTimer(delay);
    }

    public static void requestFullAds() {
        // A zero delay starts the full-screen timer without waiting.
        WaterfallAdMgr.startAdsTimer(0);
    }

    public static boolean isFullAdLoaded() {
        return WaterfallAdMgr.isAdLoaded();
    }

    public static void doShowFullAd(String scene) {
        WaterfallAdMgr.doShowAd(scene, false, false);
    }

    // Rewarded video

    public static void startRewardAdsWithDelay(int delay) {
        VideoAdManager.startVideoAdTimer(delay, false);
    }

    public static void requestRewardedAds() {
        VideoAdManager.requestRewardedAds();
    }

    public static boolean isRewardedAdLoaded() {
        return VideoAdManager.hasVideoAd();
    }

    /**
     * eventName and category go to VideoAdManager unchanged.
     */
    public static void showRewardedAd(String eventName, String category) {
        VideoAdManager.showRewardedAds(eventName, category);
    }

    // App-open ads

    public static void showHotStartAppOpenAd(String revenueValueList) {
        OpenAdManager.tryShowAd(revenueValueList);
    }

    // Lifecycle

    public static void onPause() {
        WaterfallAdMgr.pause();
    }

    public static void onResume() {
        // The waterfall resumes before the banner check, whether or not a banner was clicked.
        WaterfallAdMgr.resume();
        // Back from a banner click: the banner may show again.
        if (BannerAdMgr.isClickAdAndJump()) {
            BannerAdMgr.resumeAfterAdClick();
        }
    }

    public static void onDestroy() {
        WaterfallAdMgr.release();
        // Banner items are cleared and waterfall and video ads released; the stored activity and
        // flags are left set.
        BannerAdMgr.clearBannerAdItems();
        VideoAdManager.releaseVideoAds();
    }

    // Paid events

    /**
     * Every ad's revenue: the game hears it, analytics logs it, and while total-ads-revenue
     * tracking is on the revenue is summed in the preferences and reported at each threshold.
     */
    public static void onMyPaidEvent(AdValue adValue, String adType, String adScene, String adUnitId,
                                     ResponseInfo responseInfo, String revenueValueList) {
        // The game's callback is posted to the GL thread first; the analytics below run on the
        // calling thread.
        FunctionMgr.runOnGLThread(new PaidEventRunnable(adValue, adType, adUnitId, responseInfo));

        // Micros to currency units: 25000 micros gives 0.025.
        double value = adValue.getValueMicros() / 1000000.0;
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "admob");
        bundle.putString("ad_format", adType);
        bundle.putString("ad_scene", adScene);
        bundle.putString("ad_unit_name", adUnitId);
        bundle.putString("revenue_list", revenueValueList);
        bundle.putString("currency", adValue.getCurrencyCode());
        bundle.putDouble("value", value);
        // Logged for every paid event, whether or not revenue tracking is on.
        FirebaseAnalyticsMgr.trackBundleEvent("ad_impression", bundle);

        if (mTotalAdsRevenueTrackEnabled) {
            // Example: stored "0.004" plus 5000 micros makes 0.009, under 0.01, so "0.009" is
            // stored; the next 2000 micros makes 0.011, which is reported with that value and the
            // stored sum goes back to "0".
            double total = Double.parseDouble(FunctionMgr.getStringForKey(TOTAL_ADS_REVENUE_KEY, "0")) + value;
            if (total >= TOTAL_ADS_REVENUE_THRESHOLD) {
                Bundle totalBundle = new Bundle();
                totalBundle.putDouble("value", total);
                totalBundle.putString("currency", adValue.getCurrencyCode());
                FirebaseAnalyticsMgr.trackBundleEvent("Total_Ads_Revenue_001", totalBundle);
                // Reset after a report, so the whole sum, including any amount over the threshold,
                // goes into that one report.
                total = 0;
            }
            // Saved every time, whether the sum was reported or not.
            FunctionMgr.setStringForKey(TOTAL_ADS_REVENUE_KEY, String.valueOf(total));
        }
    }

    // Game callbacks, each posted to the GL thread

    public static void onBannerLoadedCallback() {
        // Each callback below only posts a runnable to the GL thread and returns at once.
        FunctionMgr.runOnGLThread(new BannerLoadedRunnable());
    }

    public static void onBannerShowCallback() {
        FunctionMgr.runOnGLThread(new BannerShowRunnable());
    }

    public static void onFullAdsLoadedCallback() {
        FunctionMgr.runOnGLThread(new FullAdsLoadedRunnable());
    }

    public static void onInterstitialClosedCallback() {
        FunctionMgr.runOnGLThread(new InterstitialClosedRunnable());
    }

    public static void onInterstitialClickClosedCallback() {
        FunctionMgr.runOnGLThread(new InterstitialClickClosedRunnable());
    }

    public static void onRewardedAdViewedCallback() {
        FunctionMgr.runOnGLThread(new RewardedAdViewedRunnable());
    }

    public static void onRewardedAdCanceledCallback() {
        FunctionMgr.runOnGLThread(new RewardedAdCanceledRunnable());
    }

    public static void onRewardedAdLoadedFinishCallback() {
        FunctionMgr.runOnGLThread(new RewardedAdLoadedRunnable());
    }

    public static void onAppOpenAdsCompletedCallback() {
        FunctionMgr.runOnGLThread(new AppOpenAdsCompletedRunnable());
    }

    public static void onNativeAppOpenAdsCloseCallback() {
        FunctionMgr.runOnGLThread(new NativeAppOpenAdsCloseRunnable());
    }

    public static void onNativeAdShowCallback() {
        FunctionMgr.runOnGLThread(new NativeAdShowRunnable());
    }

    public static void onBeforeNativeAdHideCallback() {
        FunctionMgr.runOnGLThread(new BeforeNativeAdHideRunnable());
    }
}
