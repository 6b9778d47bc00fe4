/*
 * Static facade that game code calls to set up and drive the SDK. onCreate builds the Adjust
 * configuration and starts Adjust. initData takes an activity and initializes the helper managers
 * in a fixed order: timers, Adjust tracking, functions, device info, Firebase Analytics, then
 * Remote Config init and fetch, and finally AdmobAdMgr. The lifecycle methods forward pause,
 * resume and destroy to the ad manager and timer manager. Banner, revenue-tracking and debug
 * switches are one-line delegations.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobAppOpenAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobFullAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.banner.BannerAdMgr;
import app.util.ExceptionLog;

public class ToolsSDK {
    private static final String TAG = "ToolsSDK";
    /**
     * Set only by onCreate; it is the inverse of its disableSetUserChannel argument, and
     * needSetUserChannel reports it.
     */
    private static boolean mSetUserChannel = false;

    public static boolean getTotalAdsRevenueTrackEnabled() {
        return AdmobAdMgr.getTotalAdsRevenueTrackEnabled();
    }

    public static void initData(Activity activity, String appToken, FunctionMgr.GameEngineType gameEngineType, int defaultsXmlResId, FrameLayout fl,
                                AdmobMgrListener callbackListener, AdmobAdMgr.AdmobAdConfig adConfig, AdmobAppOpenAdTrackListener appOpenAdTrackListener,
                                AdmobBannerAdTrackListener bannerAdTrackListener, AdmobFullAdTrackListener fullAdTrackListener, AdmobVideoAdTrackListener videoAdTrackListener) {
        // Overload with no Remote Config listener; it passes null for that listener.
        initData(activity, appToken, gameEngineType, defaultsXmlResId, fl, callbackListener, adConfig,
                appOpenAdTrackListener, bannerAdTrackListener, fullAdTrackListener, videoAdTrackListener, null);
    }

    public static void initData(Activity activity, String appToken, FunctionMgr.GameEngineType gameEngineType, int defaultsXmlResId, FrameLayout fl,
                                AdmobMgrListener callbackListener, AdmobAdMgr.AdmobAdConfig adConfig, AdmobAppOpenAdTrackListener appOpenAdTrackListener,
                                AdmobBannerAdTrackListener bannerAdTrackListener, AdmobFullAdTrackListener fullAdTrackListener, AdmobVideoAdTrackListener videoAdTrackListener,
                                RemoteConfigListener remoteConfigListener) {
        ToolsLogUtils.i(TAG, "initData");
        // Order matters from here on, because each step assigns static state in the managers
        // before the later steps run.
        GameTimerMgr.init(activity);

        // Adjust
        ToolsLogUtils.i("AdjustMgr", "initData");
        // The activity is assigned before pushTrack, so that call runs with this activity already
        // set.
        AdjustMgr.mActivity = activity;
        AdjustMgr.pushTrack();

        FunctionMgr.init(activity, appToken, gameEngineType);
        DeviceMgr.init(activity);

        // Firebase Analytics
        ToolsLogUtils.i("FirebaseAnalyticsMgr", "init");
        FirebaseAnalyticsMgr.mActivity = activity;
        // The default FirebaseApp must exist before FirebaseAnalytics.getInstance and the
        // FirebaseRemoteConfig.getInstance inside initRemoteConfig. If this call came later, those
        // lookups would fail; in initRemoteConfig that failure is swallowed as "Fail to Init!".
        FirebaseApp.initializeApp(activity);
        FirebaseAnalyticsMgr.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        FirebaseAnalyticsMgr.pushTrack();

        // The fetch starts right after init, and the result arrives asynchronously, so values read
        // just after initData may still be defaults.
        RemoteConfigMgr.initRemoteConfig(defaultsXmlResId, remoteConfigListener);
        RemoteConfigMgr.fetch();
        AdmobAdMgr.init(activity, fl, callbackListener, adConfig, appOpenAdTrackListener, bannerAdTrackListener, fullAdTrackListener, videoAdTrackListener);
    }

    public static boolean isBannerEnabled() {
        return BannerAdMgr.isBannerEnabled();
    }

    public static boolean isLowMemoryDevice() {
        // At or below 2048 counts as low, so a value of exactly 2048 returns true.
        return DeviceMgr.getTotalMemory() <= 2048L;
    }

    public static boolean needSetUserChannel() {
        return mSetUserChannel;
    }

    public static void onCreate(Context context, AdjustThirdPartySharing sharing, String appToken,
                                String defaultTrackerToken, boolean disableSetUserChannel) {
        // For example, disableSetUserChannel false gives mSetUserChannel true, which is what the
        // shorter overloads produce.
        mSetUserChannel = !disableSetUserChannel;

        // Fallback shown in the log if the package lookup throws; the version is used only for
        // this log line.
        String versionName = "?";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLog.logException(e, new StringBuilder("onCreate ex="), TAG);
        }
        ToolsLogUtils.i(TAG, "onCreate versionName=" + versionName);

        // Adjust
        ToolsLogUtils.i("AdjustMgr", "onCreate");
        ToolsLogUtils.i("AdjustMgr", "onCreate tracker=" + defaultTrackerToken);
        // mSandbox is read at this moment, so it must be set before onCreate to take effect.
        String environment = AdjustMgr.mSandbox ? "sandbox" : "production";
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setSendInBackground(true);
        // An empty token means no default tracker; the three-argument overload passes that empty
        // token.
        if (!"".equals(defaultTrackerToken)) {
            config.setDefaultTracker(defaultTrackerToken);
        }
        config.setOnAttributionChangedListener(new AdjustAttributionListener());
        // Adjust is started first, and the third-party sharing setting is sent only afterwards.
        Adjust.onCreate(config);
        Adjust.trackThirdPartySharing(sharing);
        // The flag is set only after both Adjust calls return without throwing.
        AdjustMgr.mInitialized = true;
    }

    public static void onCreate(Context context, AdjustThirdPartySharing sharing, String appToken,
                                String defaultTrackerToken) {
        // Keeps the user channel enabled by passing false for disableSetUserChannel.
        onCreate(context, sharing, appToken, defaultTrackerToken, false);
    }

    public static void onCreate(Context context, AdjustThirdPartySharing sharing, String appToken) {
        onCreate(context, sharing, appToken, "");
    }

    public static void onDestroy() {
        // The ad manager is torn down before the game timers.
        AdmobAdMgr.onDestroy();
        GameTimerMgr.onDestroy();
    }

    public static void onPause() {
        AdmobAdMgr.onPause();
    }

    public static void onResume() {
        AdmobAdMgr.onResume();
    }

    public static void setBannerEnabled(boolean enabled) {
        BannerAdMgr.setBannerEnabled(enabled);
    }

    public static void setDebugMode(boolean debugMode) {
        ToolsLogUtils.setDebugMode(debugMode);
        AdjustMgr.setDebugMode(debugMode);

        // Debug mode turns off Remote Config for ads, and leaving debug mode turns it back on, so
        // calling this with false also resets that setting.
        AdmobAdMgr.setUseRemoteConfig(!debugMode);
    }

    public static void setTotalAdsRevenueTrackEnabled(boolean enabled) {
        AdmobAdMgr.setTotalAdsRevenueTrackEnabled(enabled);
    }
}
