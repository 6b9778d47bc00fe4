/*
 * Connects a Unity activity to an AdMob ad manager (AdmobAdMgr). It builds the ad callback
 * listener, the local ad config and the tracking listeners, then stores the activity and its
 * layout and starts Mobile Ads on the UI thread. When the manager reports that init is finished,
 * the callback reads the IAB TCF consent strings to set an ad level from 0 to 2, then starts
 * interstitial, rewarded and banner loading. Ad events go to Unity through JavaCallUnity and to
 * Firebase analytics through FirebaseAnalyticsMgr. Most other public methods either pass straight
 * through to AdmobAdMgr or have empty bodies.
 */
package cn.privorio.toolkits;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.fenvotor.game.sdklibrary.tools.AdjustMgr;
import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.DeviceMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ToolsSDK;
import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobAppOpenAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobFullAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.AdmobWaterfallAdBaseItem;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state is held in static fields, so the whole process shares one ad setup, and every member
 * is reached through the class rather than an instance.
 */
public class AdmobLibrary {
    private static String TAG = "AdmobLibrary";
    /**
     * Threshold used by isLowMemoryDevice against DeviceMgr.getTotalMemory(). A total of exactly
     * 512 still counts as low memory.
     */
    private static final int LOW_MEMORY_DEVICE_MB = 512;

    /**
     * Set in initData. setAdLevels dereferences it without a check, so it must be set before the
     * init-finished callback fires, while getAdLevels and saveAdLevels return early when it is
     * null.
     */
    private static UnityPlayerActivity mAppActivity = null;
    private static AdmobMgrListener mAdCallbackListener = null;
    private static AdmobAppOpenAdTrackListener mAppOpenAdTrackListener = null;
    private static AdmobBannerAdTrackListener mBannerAdTrackListener = null;
    private static AdmobFullAdTrackListener mFullAdTrackListener = null;
    private static AdmobVideoAdTrackListener mVideoAdTrackListener = null;

    private static AdmobAdMgr.AdmobAdConfig mAdConfig = null;
    private static boolean mOpenPAM = false;
    private static boolean mOpenCMPSet = false;
    private static FrameLayout mFrameTarget = null;
    /**
     * Set by setIsBuyNoAd. While true, setBannerVisible turns every show request into a hide.
     */
    private static boolean isBuyNoAd = false;
    /**
     * Set from an int flag by setNewUserShowReAdFlag. When the flag is 0, a rewarded ad request is
     * made at once.
     */
    private static boolean newUserShowReAdFlag = false;

    /**
     * Becomes true only in the init-finished callback. onAdmobsetRequestConfiguration returns
     * without doing anything until then.
     */
    private  static boolean mAdmobIsInitialize = false;

    /**
     * Starts at -1 and changes only through saveAdLevels, which setAdLevels calls with 0, 1 or 2.
     */
    private static int mCurAdLevels = -1;

    /**
     * Semicolon-separated ad entries that are interpreted by AdmobAdMgr. Here they are only copied
     * into mAdConfig by initAdConfig.
     */
    private static String mBannerLocalConfigStr = "3-ca-app-pub-0000000000000000/0000000000;3-ca-app-pub-0000000000000000/0000000000;0-ca-app-pub-0000000000000000/0000000000;",
            mFullLocalConfigStr = "{\"A\":[\"AL;BW;BG;CM;GA;GH;HU;MG;MW;ML;QA;KR;TG;UG;YE;BE;ES;AT;GF;ZA;TO;SL\",\"AM;BY;CZ;EC;FI;GE;GR;HN;JM;KG;LA;LB;NL;NI;LK;PG;PT;SN;SK;SE;TZ;TN;TR;ZW;NZ;MA;DZ;AE;KZ;PY;SV;PA;AZ;UY;EG;IL;GT;DK;CR;PE;VE;BO;BD;RO;ZM;KE;ID;DO;UA;JO;BJ\",\"IN\",\"US\"],\"B\":[\"1-4-ca-app-pub-0000000000000000/0000000000;1-6-ca-app-pub-0000000000000000/0000000000;0-8-ca-app-pub-0000000000000000/0000000000;1-9-ca-app-pub-0000000000000000/0000000000;0-12-ca-app-pub-0000000000000000/0000000000;1-13-ca-app-pub-0000000000000000/0000000000;0-15-ca-app-pub-0000000000000000/0000000000;1-16-ca-app-pub-0000000000000000/0000000000;0-18-ca-app-pub-0000000000000000/0000000000;0-19-ca-app-pub-0000000000000000/0000000000;1-20-ca-app-pub-0000000000000000/0000000000;0-22-ca-app-pub-0000000000000000/0000000000;0-23-ca-app-pub-0000000000000000/0000000000;0-24-ca-app-pub-0000000000000000/0000000000;0-26-ca-app-pub-0000000000000000/0000000000;0-28-ca-app-pub-0000000000000000/0000000000;1-30-ca-app-pub-0000000000000000/0000000000;0-39-ca-app-pub-0000000000000000/0000000000;\",\"1-4-ca-app-pub-0000000000000000/0000000000;0-5-ca-app-pub-0000000000000000/0000000000;0-7-ca-app-pub-0000000000000000/0000000000;0-8-ca-app-pub-0000000000000000/0000000000;0-11-ca-app-pub-0000000000000000/0000000000;0-12-ca-app-pub-0000000000000000/0000000000;1-13-ca-app-pub-0000000000000000/0000000000;0-14-ca-app-pub-0000000000000000/0000000000;0-15-ca-app-pub-0000000000000000/0000000000;0-18-ca-app-pub-0000000000000000/0000000000;0-19-ca-app-pub-0000000000000000/0000000000;0-21-ca-app-pub-0000000000000000/0000000000;0-22-ca-app-pub-0000000000000000/0000000000;0-23-ca-app-pub-0000000000000000/0000000000;0-24-ca-app-pub-0000000000000000/0000000000;0-26-ca-app-pub-0000000000000000/0000000000;0-28-ca-app-pub-0000000000000000/0000000000;1-30-ca-app-pub-0000000000000000/0000000000;0-39-ca-app-pub-0000000000000000/0000000000;\",\"1-4-ca-app-pub-0000000000000000/0000000000;0-5-ca-app-pub-0000000000000000/0000000000;0-7-ca-app-pub-0000000000000000/0000000000;0-8-ca-app-pub-0000000000000000/0000000000;0-11-ca-app-pub-0000000000000000/0000000000;0-12-ca-app-pub-0000000000000000/0000000000;1-13-ca-app-pub-0000000000000000/0000000000;0-14-ca-app-pub-0000000000000000/0000000000;0-15-ca-app-pub-0000000000000000/0000000000;1-16-ca-app-pub-0000000000000000/0000000000;0-18-ca-app-pub-0000000000000000/0000000000;0-19-ca-app-pub-0000000000000000/0000000000;1-20-ca-app-pub-0000000000000000/0000000000;0-22-ca-app-pub-0000000000000000/0000000000;0-24-ca-app-pub-0000000000000000/0000000000;0-26-ca-app-pub-0000000000000000/0000000000;0-28-ca-app-pub-0000000000000000/0000000000;1-30-ca-app-pub-0000000000000000/0000000000;0-39-ca-app-pub-0000000000000000/0000000000;\",\"0-7-ca-app-pub-0000000000000000/0000000000;0-8-ca-app-pub-0000000000000000/0000000000;0-12-ca-app-pub-0000000000000000/0000000000;0-14-ca-app-pub-0000000000000000/0000000000;0-15-ca-app-pub-0000000000000000/0000000000;0-17-ca-app-pub-0000000000000000/0000000000;1-18.6-ca-app-pub-0000000000000000/0000000000;0-19-ca-app-pub-0000000000000000/0000000000;0-21-ca-app-pub-0000000000000000/0000000000;0-22-ca-app-pub-0000000000000000/0000000000;0-23-ca-app-pub-0000000000000000/0000000000;0-24-ca-app-pub-0000000000000000/0000000000;1-25-ca-app-pub-0000000000000000/0000000000;0-26-ca-app-pub-0000000000000000/0000000000;0-27-ca-app-pub-0000000000000000/0000000000;0-28-ca-app-pub-0000000000000000/0000000000;0-29-ca-app-pub-0000000000000000/0000000000;1-30-ca-app-pub-0000000000000000/0000000000;0-31-ca-app-pub-0000000000000000/0000000000;0-32-ca-app-pub-0000000000000000/0000000000;0-33-ca-app-pub-0000000000000000/0000000000;0-39-ca-app-pub-0000000000000000/0000000000;\"],\"X\":\"1-4-ca-app-pub-0000000000000000/0000000000;0-7-ca-app-pub-0000000000000000/0000000000;0-8-ca-app-pub-0000000000000000/0000000000;1-9-ca-app-pub-0000000000000000/0000000000;0-12-ca-app-pub-0000000000000000/0000000000;1-13-ca-app-pub-0000000000000000/0000000000;0-15-ca-app-pub-0000000000000000/0000000000;1-16-ca-app-pub-0000000000000000/0000000000;0-18-ca-app-pub-0000000000000000/0000000000;0-19-ca-app-pub-0000000000000000/0000000000;1-20-ca-app-pub-0000000000000000/0000000000;0-22-ca-app-pub-0000000000000000/0000000000;0-23-ca-app-pub-0000000000000000/0000000000;0-24-ca-app-pub-0000000000000000/0000000000;0-26-ca-app-pub-0000000000000000/0000000000;0-28-ca-app-pub-0000000000000000/0000000000;1-30-ca-app-pub-0000000000000000/0000000000;0-39-ca-app-pub-0000000000000000/0000000000;\"}",
            mHighFullIdStr = "1-40-ca-app-pub-0000000000000000/0000000000",
            mLowFullIdStr = "1-50-ca-app-pub-0000000000000000/0000000000",
            mVideoLocalConfigStr = "2-12.5-ca-app-pub-0000000000000000/0000000000;2-18.5-ca-app-pub-0000000000000000/0000000000;", mHighVideoIdStr = "2-35-ca-app-pub-0000000000000000/0000000000;", mLowVideoIdStr = "2-38-ca-app-pub-0000000000000000/0000000000;";

    // test
    private static String mTestBannerAdId = "ca-app-pub-3940256099942544/9214589741", mTestNativeAdId = "ca-app-pub-3940256099942544/2247696110", mTestFullAdId = "ca-app-pub-3940256099942544/1033173712", mTestVideoAdId = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Builds the callback listener, the config and the tracking listeners that the public getters
     * return. None of them needs the activity, so this can run before initData.
     */
    public static void initConfig() {
        ToolsLogUtils.i(TAG, "initConfig");

        initAdCallbackListener();

        initAdConfig();

        initAdTrackListeners();


        AdmobAdMgr.setAppResInfo(R.drawable.app_icon,R.string.app_name);
    }

    /**
     * Both references must be stored before Mobile Ads starts, because its finish callback reads
     * mAppActivity in setAdLevels.
     */
    public static void initData(UnityPlayerActivity unityPlayerActivity, FrameLayout unityPlayer) {
        ToolsLogUtils.i(TAG, "initData");

        mAppActivity = unityPlayerActivity;
        mFrameTarget = unityPlayer;

        initializeMobileAdsUIThread();
    }

    public static AdmobMgrListener getAdCallbackListener() {
        return mAdCallbackListener;
    }
    /**
     * Creates the single listener that getAdCallbackListener hands out. Closing and reward events
     * are forwarded to Unity, and the other callbacks are only logged.
     */
    private static void initAdCallbackListener() {
        mAdCallbackListener = new AdmobMgrListener() {
            @Override
            public void onAdmobInitFinishCallback() {
                // Consent is settled once Mobile Ads has initialised.
                mAdmobIsInitialize = true;
                // The order matters here: the consent strings are read and the level saved before
                // any ad loading starts in initWaterfallAd.
                setAdLevels();
                //开始请求全屏广告
                initWaterfallAd();
            }

            @Override
            public void onBannerLoadedCallback() {
                ToolsLogUtils.i(TAG, "onBannerLoaded");

                // The banner is shown on load unless the player has bought ad removal, because
                // setBannerVisible overrides true with false in that case. Unity is notified
                // either way.
                setBannerVisible(true);
                JavaCallUnity.BannerLoaded();
            }

            @Override
            public void onBannerShowCallback() {
                ToolsLogUtils.i(TAG, "onBannerShow");
            }

            @Override
            public void onFullAdsLoadedCallback() {
                ToolsLogUtils.i(TAG, "onFullAdsLoaded");
            }

            @Override
            public void onInterstitialClosedCallback() {
                ToolsLogUtils.i(TAG, "onInterstitialClosed");

                JavaCallUnity.FullAdClose();
            }

            @Override
            public void onInterstitialClickClosedCallback() {
                ToolsLogUtils.i(TAG, "onInterstitialClickClosed");
            }

            @Override
            public void onRewardedAdViewedCallback() {
                ToolsLogUtils.i(TAG, "onRewardedAdViewed");

                // A completed rewarded view reaches Unity as VideoAdClose(true), and a cancel
                // reaches it as VideoAdClose(false), so Unity tells the two apart only by this
                // boolean.
                JavaCallUnity.VideoAdClose(true);
            }

            @Override
            public void onRewardedAdCanceledCallback() {
                ToolsLogUtils.i(TAG, "onRewardedAdCanceled");

                JavaCallUnity.VideoAdClose(false);
            }

            @Override
            public void onRewardedAdLoadedFinishCallback() {
                ToolsLogUtils.i(TAG, "onRewardedAdLoadedFinish");
            }

            @Override
            public void onAppOpenAdsCompletedCallback() {
                ToolsLogUtils.i(TAG, "onAppOpenAdsCompleted");
            }



            // Paid-event revenue data arrives here but is neither logged nor forwarded.
            @Override
            public void onPaidEvent(AdValue adValue, String adType, String adUnitId, ResponseInfo responseInfo) {

            }

            @Override
            public void onNativeAdShowCallback() {
                ToolsLogUtils.i(TAG, "onNativeAdShow");
            }

            @Override
            public void onBeforeNativeAdHideCallback() {
                ToolsLogUtils.i(TAG, "onBeforeNativeAdHide");
            }

            @Override
            public void onNativeAppOpenAdsCloseCallback() {
                ToolsLogUtils.i(TAG, "onNativeAppOpenAdsClose");
            }
        };
    }

    public static AdmobAdMgr.AdmobAdConfig getAdConfig() {
        return mAdConfig;
    }
    /**
     * Each call replaces mAdConfig with a fresh object holding the seven local strings.
     */
    private static void initAdConfig() {
        mAdConfig = new AdmobAdMgr.AdmobAdConfig();
        mAdConfig.bannerLocalConfigStr = mBannerLocalConfigStr;
        mAdConfig.fullLocalConfigStr = mFullLocalConfigStr;
        mAdConfig.highFullAdStr = mHighFullIdStr;
        mAdConfig.lowFullAdStr = mLowFullIdStr;
        mAdConfig.videoLocalConfigStr = mVideoLocalConfigStr;
        mAdConfig.highVideoAdStr = mHighVideoIdStr;
        mAdConfig.lowVideoAdStr = mLowVideoIdStr;
    }

    /**
     * The Mobile Ads start runs inside AdmobAdMgr. Its completion arrives later through
     * onAdmobInitFinishCallback.
     */
    public static void initializeMobileAdsUIThread() {
        AdmobAdMgr.initializeMobileAdsUIThread();
    }

    /**
     * Reads the level that saveAdLevels wrote to the private "initUMPEEA_Ad" preferences. It
     * returns -1 when no activity is set or nothing has been saved yet.
     */
    private static int getAdLevels() {
        if (mAppActivity == null) {
            return -1;
        }

        // Retrieve the level from SharedPreferences. If not set, default to -1 (unknown).
        SharedPreferences sharedPreferences = mAppActivity.getSharedPreferences("initUMPEEA_Ad", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("initUMPEEA_Ad_Level", -1);
    }

    /**
     * mCurAdLevels is updated at once, even without an activity. The disk write happens on a new
     * thread, so a getAdLevels call right after this may still return the old value.
     */
    private static void saveAdLevels(final int level) {
        ToolsLogUtils.d(TAG, "Hello UMP level:" + level);
        mCurAdLevels = level;

        if (mAppActivity == null) {
            return;
        }

        // Start a new thread to handle the SharedPreferences update
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is checked again because the thread runs after saveAdLevels has
                    // returned.
                    if (mAppActivity == null) {
                        return;
                    }

                    // Get SharedPreferences and start editing
                    SharedPreferences.Editor editor = mAppActivity.getSharedPreferences("initUMPEEA_Ad", Context.MODE_PRIVATE).edit();

                    // Store the level value
                    editor.putInt("initUMPEEA_Ad_Level", level);

                    // Apply the changes asynchronously
                    editor.apply();
                    ToolsLogUtils.d(TAG, "Hello UMP apply level:" + level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Treats str as a string of '0' and '1' characters and checks the 1-based position i. For
     * example, "1011" with i=3 reads charAt(2)='1' and returns true, while i=5 fails the length
     * check and returns false. An empty string returns false for every i.
     */
    private static boolean hasAttribute(String str, int i) {
        if (str.length() >= i && str.charAt(i - 1) == '1') {
            return true;
        }
        return false;
    }
    /**
     * Every listed position must be '1' in consentString, and only then does the vendor flag
     * decide the result. For example, [1,3,4] over "1011" passes every position and returns
     * isConsent. An empty list returns isConsent directly.
     */
    private static boolean hasConsentFor(List<Integer> list, String consentString, boolean isConsent) {
        for (Integer i : list) {
            if (!hasAttribute(consentString, i))
                return false;
        }
        return isConsent;
    }

    /**
     * Each position passes if either its legitimate-interest bit is '1' with isInterest true, or
     * its consent bit is '1' with isConsent true. One position that passes neither way returns
     * false, and an empty list returns true.
     */
    private static boolean hasConsentOrLegitimateInterestFor(List<Integer> list, String consentString, String legitimateInterestString, boolean isConsent, boolean isInterest) {
        for (Integer i : list) {
            if (!(hasAttribute(legitimateInterestString, i) && isInterest) &&
                    !(hasAttribute(consentString, i) && isConsent)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Reads the IAB TCF keys from the default shared preferences. A missing key becomes "", which
     * fails every bit check and gives level 0. mAppActivity must be non-null here.
     */
    private static void setAdLevels() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppActivity.getApplicationContext());

        String consentString = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        String vendorConsentString = sharedPreferences.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterestString = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        String legitimateInterestString = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // Both vendor flags come from position 755 of their strings, so any string shorter than
        // 755 characters gives false.
        boolean hasVendorConsent = hasAttribute(vendorConsentString, 755);
        boolean hasVendorLegitimateInterest = hasAttribute(vendorLegitimateInterestString, 755);

        List<Integer> list_consent = new ArrayList<>();
        list_consent.add(1);
        list_consent.add(3);
        list_consent.add(4);

        List<Integer> list_legitimate_interest = new ArrayList<>();
        list_legitimate_interest.add(2);
        list_legitimate_interest.add(7);
        list_legitimate_interest.add(9);
        list_legitimate_interest.add(10);

        // Level 2 needs consent for purposes 1, 3 and 4 plus consent or legitimate interest for
        // purposes 2, 7, 9 and 10, each backed by the matching vendor flag.
        if (hasConsentFor(list_consent, consentString, hasVendorConsent) && hasConsentOrLegitimateInterestFor(list_legitimate_interest, consentString, legitimateInterestString, hasVendorConsent, hasVendorLegitimateInterest)) {
            saveAdLevels(2);
        } else {
            // The Integer cast selects remove(Object), so the values 3 and 4 are removed. A plain
            // remove(3) would pick remove(int) and throw on this three-item list, because index 3
            // is out of range.
            list_consent.remove((Integer) 3);
            list_consent.remove((Integer) 4);

            // Only purpose 1 still needs consent here, and the legitimate-interest purposes are
            // checked exactly as before.
            if (hasConsentFor(list_consent, consentString, hasVendorConsent) && hasConsentOrLegitimateInterestFor(list_legitimate_interest, consentString, legitimateInterestString, hasVendorConsent, hasVendorLegitimateInterest)) {
                // User can be shown non-personalized ads.
                saveAdLevels(1);
            } else {
                // This level is reached whenever either check fails, which includes the case where
                // no consent strings were stored.
                saveAdLevels(0);
            }
        }
    }


    public static boolean isPrivacySettingsEnabled() {
        return AdmobAdMgr.isPrivacySettingsEnabled();
    }


    public static void showPrivacyOptions() {
        AdmobAdMgr.showPrivacyOptions();
    }

    //管理全屏广告
    private static void initWaterfallAd() {
        // Devices matched by isNewExcludedDevice never start interstitials or banners, but
        // rewarded ads start on every device.
        if (! isNewExcludedDevice()) {
            AdmobAdMgr.startFullAdsWithDelay(0);
        }

        // Rewarded loading is started with a delay value of 1500, while interstitials are started
        // with 0.
        AdmobAdMgr.startRewardAdsWithDelay(1500);

        if (! isNewExcludedDevice()) {
            ToolsSDK.setBannerEnabled(true);
        }
    }

    /**
     * The codename is lowercased and then compared without regard to case. Any exception, such as
     * from a null Build.DEVICE, is treated as a device that is not excluded. Each call writes an
     * error-level log line.
     */
    private static boolean isNewExcludedDevice() {
        try {
            String device = Build.DEVICE.toLowerCase();
            ToolsLogUtils.e(TAG, "Hello Banner and Full" + device);
            return device.equalsIgnoreCase("sx3") || device.equalsIgnoreCase("sabahl");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills the four tracking fields that the matching getters return.
     */
    private static void initAdTrackListeners() {
        initAppOpenAdTrackListener();
        initBannerAdTrackListener();
        initFullAdTrackListener();
        initVideoAdTrackListener();
    }


    public static AdmobAppOpenAdTrackListener getAppOpenAdTrackListener() {
        return mAppOpenAdTrackListener;
    }
    private static void initAppOpenAdTrackListener() {
        // Every callback here has an empty body, so app-open ads produce no analytics.
        mAppOpenAdTrackListener = new AdmobAppOpenAdTrackListener() {
            @Override
            public void onAdRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {

            }

            @Override
            public void onAdShow() {

            }
        };
    }

    public static AdmobBannerAdTrackListener getBannerAdTrackListener() {
        return mBannerAdTrackListener;
    }
    private static void initBannerAdTrackListener() {
        mBannerAdTrackListener = new AdmobBannerAdTrackListener() {

            @Override
            public void onAdRequest(boolean isNativeAd) {
                // Only standard banners are counted. Native ads that arrive through this listener
                // are skipped both on request and on load.
                if (! isNativeAd) {
                    FirebaseAnalyticsMgr.trackEvent("Ad_Banner_Request");
                }
            }

            @Override
            public void onAdLoaded(boolean isNativeAd) {
                if (! isNativeAd) {
                    FirebaseAnalyticsMgr.trackEvent("Ad_Banner_Request_Success");
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error, boolean isNativeAd) {
            }

            @Override
            public void onAdShow(boolean isNativeAd) {
            }
        };
    }

    public static AdmobFullAdTrackListener getFullAdTrackListener() {
        return mFullAdTrackListener;
    }
    private static void initFullAdTrackListener() {
        mFullAdTrackListener = new AdmobFullAdTrackListener() {
            @Override
            public void onAdRequest(AdmobWaterfallAdBaseItem entry) {
            }

            @Override
            public void onAdLoaded(AdmobWaterfallAdBaseItem entry) {
                // Both branches send a simple success event and then an AD_LOADED bundle. The
                // bundles differ only in TYPE, and both carry the low-memory flag from ToolsSDK
                // and the waterfall index of the entry.
                if (entry.isNativeAd()) {
                    FirebaseAnalyticsMgr.trackEvent("Ad_Native_Request_Success");

                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "NATIVE");
                    bundle.putBoolean("LOW_MEM", ToolsSDK.isLowMemoryDevice());
                    bundle.putInt("INDEX", entry.getIndex());
                    FirebaseAnalyticsMgr.trackBundleEvent("AD_LOADED", bundle);
                } else {
                    FirebaseAnalyticsMgr.trackEvent("Ad_Inter_Request_Success");

                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "INTER");
                    bundle.putBoolean("LOW_MEM", ToolsSDK.isLowMemoryDevice());
                    bundle.putInt("INDEX", entry.getIndex());
                    FirebaseAnalyticsMgr.trackBundleEvent("AD_LOADED", bundle);
                }
            }

            @Override
            public void onAdFailedToLoad(AdmobWaterfallAdBaseItem entry, LoadAdError error) {
                if (entry.isNativeAd()) {
                    // The error message text is sent under the key "error_code".
                    FirebaseAnalyticsMgr.trackSingleEvent("Ad_Native_Request_Fail", "error_code", error.getMessage());
                } else {
                    FirebaseAnalyticsMgr.trackSingleEvent("Ad_Inter_Request_Fail", "error_code", error.getMessage());
                }
            }

            @Override
            public void onAdShow(AdmobWaterfallAdBaseItem item) {
                long loadTime = item.getLoadedTime();
                // An ad counts as timed out when more than 3,600,000 ms (one hour) passed between
                // loading and showing. For example, an ad loaded 61 minutes earlier gives true,
                // which is reported as "1".
                boolean isTimeOut = (new Date().getTime() - loadTime) > 60 * 60 * 1000;

                if (item.isNativeAd()) {
                    // Only main native ads are reported. The values are built in the order of the
                    // four names in the key list, for example "SHOW;double;reward;0".
                    if (item.isMainAd()) {
                        String prefixStr = "";
                        if (! item.isDouble()) {
                            prefixStr += "SHOW;single;";
                        } else {
                            prefixStr += "SHOW;double;";
                        }

                        if (item.IsShowAsRewardAd()) {
                            prefixStr += "reward;";
                        } else {
                            prefixStr += "inter;";
                        }

                        prefixStr += (isTimeOut ? "1" : "0");

                        FirebaseAnalyticsMgr.trackMultiEvent("AD_NATIVE", "AD_NATIVE_STATE;layout;situation;time_out",
                                prefixStr);
                    }
                } else {
                    // The value string pairs with the two key names, for example "SHOW;1" for a
                    // timed-out interstitial.
                    FirebaseAnalyticsMgr.trackMultiEvent("AD_INTER", "AD_INTER_STATE;time_out", "SHOW;" + (isTimeOut ? "1" : "0"));
                }
            }
        };
    }

    public static AdmobVideoAdTrackListener getVideoAdTrackListener() {
        return mVideoAdTrackListener;
    }
    private static void initVideoAdTrackListener() {
        mVideoAdTrackListener = new AdmobVideoAdTrackListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Rewarded load failures send the error message. Requests, loads and shows have
                // their own callbacks, and of those only shows are tracked.
                FirebaseAnalyticsMgr.trackSingleEvent("ad_reward_request_fail", "error_message", error.getMessage());
            }

            @Override
            public void onAdShow(String eventName) {
                FirebaseAnalyticsMgr.trackSingleEvent("ad_reward_show_success", "reward_type", eventName);
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem, String rewardType) {
                // The reward event records the reward type passed in by the manager. The
                // RewardItem itself is not used.
                FirebaseAnalyticsMgr.trackSingleEvent("ad_reward_given", "reward_type", rewardType);
            }
        };
    }



    /**
     * Maps age 11 to "PG", 12 to "T" and any other value to "MA", then writes the new maximum
     * content rating into the Mobile Ads request configuration on a new thread. Before init has
     * finished, the thread exits without changing anything.
     */
    public static void onAdmobsetRequestConfiguration(final int age) {
        try {
            Thread initThread = new Thread(new Runnable() {
                public void run() {
                    if (! mAdmobIsInitialize) {
                        return;
                    }

                    // Every branch below assigns a value, so this initial value is always
                    // overwritten.
                    String contentRating = "MA";
                    if (age == 11) {
                        contentRating = "PG";
                    } else if (age == 12) {
                        contentRating = "T";
                    } else {
                        contentRating = "MA";
                    }
                    RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                            .toBuilder().setMaxAdContentRating(contentRating).build();

                    MobileAds.setRequestConfiguration(requestConfiguration);
                }
            });
            initThread.start();
        } catch (Exception e) {

        }
    }

    public static void openPAM() {
        mOpenPAM = true;
    }

    //管理广告

    private static boolean isLowMemoryDevice() {
        // For example, a device reporting 512 or less returns true, while 513 returns false.
        long totalMemory = DeviceMgr.getTotalMemory();
        return totalMemory <= LOW_MEMORY_DEVICE_MB;
    }

    public static void onDestroy() {
        AdmobAdMgr.onDestroy();
    }

    public static void onPause() {
        AdmobAdMgr.onPause();
    }
    public static void onResume() {
        AdmobAdMgr.onResume();
    }


    public static void setIsDisplayNativeAd(boolean isDisplayNativeAd) {
        AdmobAdMgr.setIsDisplayNativeAd(isDisplayNativeAd);
    }


    public static boolean isDisplayNativeAd() {
        return AdmobAdMgr.isDisplayNativeAd();
    }


    public static boolean isBannerAdLoaded() {
        return AdmobAdMgr.getIsBannerLoaded();
    }

    private static AdSize getAdSize() {
        return AdmobAdMgr.getAdSize();
    }
    private static void updateLayout(FrameLayout.LayoutParams params) {
        AdmobAdMgr.updateLayout(params);
    }

    public static void setBannerIsTop(boolean isTop) {
        AdmobAdMgr.setBannerIsTop(isTop);
    }

    public static boolean getBannerIsTop() {
        return AdmobAdMgr.getBannerIsTop();
    }

    /**
     * A request to show while ad removal is bought is turned into a hide before it reaches the
     * manager.
     */
    public static void setBannerVisible(boolean isVisible) {
        if (isBuyNoAd) {
            isVisible = false;
        }
        ToolsLogUtils.i("BannerAd", "setBannerVisible isBuyNoAd=" + isBuyNoAd + ", b=" + isVisible);
        AdmobAdMgr.setBannerVisible(isVisible);
    }

    public static void showBannerVisible() {
    }

    public static float getBannerHeight() {
        return AdmobAdMgr.getBannerHeight();
    }

    public static boolean getIsBannerLoaded() {
        return AdmobAdMgr.getIsBannerLoaded();
    }
    public static void setVerticalGravity(int height) {
    }

    public static void setHorizontalAlignment(int align) {
        AdmobAdMgr.setHorizontalAlignment(align);
    }

    public static void requestBannerAds() {
    }

    public static void requestFullAds() {
        requestFullAds(false);
    }

    /**
     * Both overloads end in the same AdmobAdMgr.requestFullAds() call, whatever the flag.
     */
    public static void requestFullAds(boolean isForceLoadGDTFullAd) {
        AdmobAdMgr.requestFullAds();
    }

    public static void requestVideoFullAds() {
    }

    public static boolean isFullAdLoaded() {
        return AdmobAdMgr.isFullAdLoaded();
    }

    public static void showVideoFullAds(final String sceneName) {
    }

    /**
     * Always returns false, so callers never see a video interstitial as ready.
     */
    public static boolean isVideoFullAdLoaded() {
        return false;
    }

    public static void doShowFullAd() {
        doShowFullAd("");
    }
    /**
     * The one-argument overload passes an empty scene name.
     */
    public static void doShowFullAd(String scene) {
        AdmobAdMgr.doShowFullAd(scene);
    }

    /**
     * Only the value 1 counts as bought, and any other value clears the flag. The banner is then
     * hidden for 1 and asked to show otherwise.
     */
    public static void setIsBuyNoAd(int v) {
        isBuyNoAd = (v == 1);
        ToolsLogUtils.i("BannerAd", "setIsBuyNoAd isBuyNoAd=" + isBuyNoAd);
        setBannerVisible(!isBuyNoAd);
    }

    public static void setNewUserShowReAdFlag(int v) {
        newUserShowReAdFlag = (v == 1);
        // When the flag is not set, a rewarded ad is requested immediately. When it is set,
        // nothing is requested here.
        if (! newUserShowReAdFlag) {
            requestRewardedAds();
        }
    }

    public static void requestRewardedAds() {
        AdmobAdMgr.requestRewardedAds();
    }

    public static boolean isRewardedAdLoaded() {
        return AdmobAdMgr.isRewardedAdLoaded();
    }

    /**
     * Passes an empty category to the manager.
     */
    public static void showRewardedAd(String eventName) {
        AdmobAdMgr.showRewardedAd(eventName, "");
    }
    public static void showRewardedAd(String eventName, String category) {
        AdmobAdMgr.showRewardedAd(eventName, category);
    }

    //AppOpenAd
    public static void requestAppOpenAds() {
    }

    public static void showAppOpenAds() {
    }
    public static void setIsFirstOpenGame(boolean bFirstOpen) {
    }

    public static void checkAppOpenAdsAvailable() {
    }

    public static void showAppOpenAdIfAvailable() {
    }

    public static void setIsShowAppOpenAds(boolean isShowAppOpenAds) {
        AdmobAdMgr.setIsShowAppOpenAds(isShowAppOpenAds);
    }

    public static void setIsRemoveAdsNoShowAppOpenAds(boolean b) {

    }

    public static void setIsScreenOutAds(boolean isScreenOutAds) {
        AdmobAdMgr.setIsScreenOutAds(isScreenOutAds);
    }


    /**
     * The screen-out check runs first, then the app-open switch. Only when both pass is a
     * hot-start app-open ad shown, under the name "AppOpenAds".
     */
    public static void showNativeAppOpenAds() {
        // check if screen out
        if (AdmobAdMgr.IsScreenOutAds()) {
            return;
        }

        if (!AdmobAdMgr.IsShowAppOpenAds()) {
            return;
        }
        AdmobAdMgr.showHotStartAppOpenAd("AppOpenAds");
    }

    public static void showNative(boolean isTop) {

    }

    public static void hideNative() {
    }

    /**
     * Always reports a height of 0.
     */
    public static float getNativeHeight() {
        return 0;
    }






    /**
     * Always returns false, whatever the number of seconds passed in.
     */
    public static boolean isAppOpenAdAvailable(int sec) {
        return false;
    }

    public static void onUserAge(int age) {

    }




    public static void onFullAdsLoadedCallback() {
    }


    public static void onInterstitialClickClosedCallback() {
    }

    public static void onAppOpenAdsCompletedCallback() {
    }

    public static void requestNativeAds(boolean isTop) {

    }



    //Adjust
    public static void getAdjustAttributionNetwork() {
        // Any exception thrown inside is caught and dropped, so the caller never sees a failure
        // and nothing is logged for it.
        try {
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            if (adjustAttribution == null) {
                ToolsLogUtils.i("adjust", "Adjust.getAttribution()=null");
            }
            ToolsLogUtils.i("adjust", "Adjust.getAttribution():"+ adjustAttribution);
            String network = Adjust.getAttribution().network;
            // A null or empty network skips the Firebase event. Only a non-empty value is sent,
            // under the key "method".
            if (! TextUtils.isEmpty(network)) {
                ToolsLogUtils.i("adjust", "Adjust.getAttribution().network" + network);
                FirebaseAnalyticsMgr.trackSingleEvent("Adjust_Network", "method", network);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * The name and value are handed to AdjustMgr unchanged.
     */
    public static void trackEventAdjust(String eventName, String eventValue) {
        AdjustMgr.trackEventAdjust(eventName, eventValue);
    }

}
