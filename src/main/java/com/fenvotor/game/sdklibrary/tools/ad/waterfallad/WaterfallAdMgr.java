/*
 * Runs a waterfall of ad requests from static state. init reads a per-country list of ad units
 * from remote or local JSON, sorts it and picks a start index; each requestAd call then loads the
 * unit at mWaterfallAdsIndex and moves on, and switches to a guarantee unit once the list is
 * exhausted. Every created item sits in mAdItemList, which the counting, picking and showing
 * methods scan. Show, dismiss and failure callbacks report to AdmobAdMgr and schedule a restart
 * through one-shot timers that post runnables onto the activity's UI thread. A persisted daily
 * show count can move the waterfall to a secondary config group.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.ExceptionLog;
import app.util.TimeUtils;
import app.util.ValueLog;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.DeviceMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.RemoteConfigMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobFullAdTrackListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All fields and methods are static, so the state is shared by every caller.
 */
public abstract class WaterfallAdMgr {

    public static final int DEFAULT_ZERO = 0;
    static String TAG = "WaterfallAd";
    static Activity mAppActivity;
    private static FrameLayout mFrameTarget;
    static long mLastConcurrencyTime;
    /**
     * Read from the threadcount remote value in init and never below 1; mRequestAdInterval is
     * derived from it as level times 4000 ms, e.g. 2 gives 8000.
     */
    static int mConcurrencyLevel = 2;
    static int mRequestAdInterval = 8000;
    /**
     * Holds every item created by requestAd or handed to addAdItem; cleanInvalidList replaces the
     * list object, so a reference kept across that call goes stale.
     */
    static List<AdmobWaterfallAdBaseItem> mAdItemList = new ArrayList<>();
    static AdmobFullAdTrackListener mFullAdTrackListener = null;
    /**
     * While true, requestAd creates nothing and re-arms the ads timer to try again in 5 s.
     */
    static boolean mPauseRequestAd = false;
    private static String mDebugNativeStyleConfigStr = "";
    /**
     * Upper bound for mAdCacheMaxNum; isAdLoaded and onAdShow raise the cap one step at a time but
     * never past this value.
     */
    private static int mMaxAdCacheMaxNum = 2;

    /**
     * Back-off delays in ms, chosen by mFailRequestDelayIndex; -1 means no failure counted yet,
     * and getFailRequestDelayTime then returns the first entry.
     */
    private static int[] mFailRequestDelayTimeList = new int[]{5000, 10000, 15000};
    private static int mFailRequestDelayIndex = -1;//加载失败暂停加载时间索引，
    private static AdType mTargetAdType = AdType.Unknown;

    static int mWaterfallAdsCurLoadIndex = 0; //当前正在加载广告index
    static int mWaterfallAdsIndex = 0;  //当前正在使用广告index
    private static int mWaterfallAdsDeltaIndex = 4;
    /**
     * Config entries sorted by resetWaterfallAdsConfig; mWaterfallAdsCount mirrors its size when
     * the parse yields entries.
     */
    private static List<AdSortItem> mWaterfallAdsConfigs = new ArrayList<>();
    private static int mWaterfallAdsCount = 0;
    /**
     * Time of the last onAdShow; 0 before any show in this process.
     */
    private static long mShowAdTime = 0;

    private static int mFirstLoadSuccessNotRewardAdIndex = Integer.MAX_VALUE;//第一个加载成功的普通广告index

    private static boolean mEverLoadedNotRewardAdSuccess = false;
    private static boolean mIsWaterfallAdsConfigInit = false;
    /**
     * Current cap on how many loaded, unshown ads requestAd keeps; requests stop once
     * getCanShowAdCount reaches it.
     */
    static int mAdCacheMaxNum = 2;

    /**
     * Index given to guarantee items. Config indexes are never negative, so this value cannot
     * match one, which lets isAllAdsHaveRequest(true) look for it.
     */
    private static final int mGuaranteeAdIndex = -10;
    private static AdType mGuaranteeAdType = AdType.FullAd;
    private static String mHighGuaranteeAdId = "";
    private static String mLowGuaranteeAdId = "";
    private static float mGuaranteeAdPriority = 15.0f;
    /**
     * Pending one-shot timers. Each start method cancels its previous timer first, so at most one
     * of each is pending, and release cancels both.
     */
    private static ScheduledFuture<?> mAdsTimer = null;
    private static ScheduledFuture<?> mRestartTimer = null;

    public WaterfallAdMgr() {
    }

    /**
     * Order matters. Show info must be loaded before checkSwitchCondition reads the day and show
     * counts, and the switch conditions must be parsed before that check. The debug native style
     * string and the index group keys must be set before this call to take effect here.
     */
    public static void init(Activity activity, FrameLayout target, String localConfigStr, String highConfigStr, String lowConfigStr,
                            AdmobFullAdTrackListener fullAdTrackListener) {
        mAppActivity = activity;
        mFrameTarget = target;
        mLocalConfigStr = localConfigStr;
        mFullAdTrackListener = fullAdTrackListener;

        // Guarantee unit settings come first; requestAd uses them once the config list is
        // exhausted.
        initGuaranteeAdsConfig(highConfigStr, lowConfigStr);

        String concurrencyStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            concurrencyStr = RemoteConfigMgr.getString("threadcount");
        }
        ToolsLogUtils.i(TAG, "initConcurrencyLevel rcStr=" + concurrencyStr);

        // A missing remote value, or remote config turned off, falls back to a level of 2.
        if (concurrencyStr == null || concurrencyStr.isEmpty()) {
            concurrencyStr = "2";
        }

        try {
            // Integer.valueOf throws on a non-number, which leaves the previous level and
            // interval. For example, "0" gives level 1 and interval 4000, and "3" gives 3 and
            // 12000.
            int concurrencyLevel = Integer.valueOf(concurrencyStr);
            concurrencyLevel = Math.max(1, concurrencyLevel);
            ToolsLogUtils.i(TAG, "initConcurrencyLevel concurrencyLevel=" + concurrencyLevel);
            mConcurrencyLevel = concurrencyLevel;
            mRequestAdInterval = concurrencyLevel * 4000;
        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionLog.logException(ex, new StringBuilder("initConcurrencyLevel ex="), TAG);
        }

        /* 间隔天数、间隔展示次数，默认老index group，如果满足切换条件切为第二index group */
        initShowInfo();
        initSwitchConditions();
        // Picks the secondary group when the counts persisted earlier today already meet a switch
        // condition.
        if (checkSwitchCondition()) {
            mIsIndexGroupSwitch = true;
            resetWaterfallAdsConfig(mSecondIndexGroupRemoteConfigKey);
        } else {
            resetWaterfallAdsConfig(mIndexGroupRemoteConfigKey);
        }

        initNativeAdConfig();
        initNativeStyleConfig();

        // WaterfallAdManager receives the same list object that was built above.
        WaterfallAdManager.init(mAppActivity, mFrameTarget, mWaterfallAdsConfigs, mFullAdTrackListener);
    }

    /**
     * True from the first config request of a round until handleReqAdRoundTraceFail ends it; it
     * makes sure only one Firebase Performance trace is started per round.
     */
    static boolean mIsAdRequestRoundBegin = false;
    static Trace mReqAdRoundTrace = null;
    static long mReqAdRoundTime = 0;
    private static final String RoundAdTraceKey = "req_round_water_fall_ad";
    static boolean mIsGuaranteeAdRequestSuccess = false;
    static boolean mIsGuaranteeAdNoFill = false;
    static String mLocalAdSuccessIndexKey = "new_ad_success_index";
    /**
     * Persisted success index loaded by resetWaterfallAdsConfig from mLocalAdSuccessIndexKey; it
     * sets the start index and the range that onAdClick hands on.
     */
    static int mLocalAdSuccessIndex = 0;
    private static int mLowMemoryDeviceInitAdIndex = 10;
    private static int mInitAdIndex = 0;
    private static boolean mClickedAd = false;

    /**
     * Threshold compared with DeviceMgr.getTotalMemory(); at or below it, the low guarantee id and
     * a mid-list start index are used.
     */
    private static final int LOW_MEMORY_DEVICE_MB = 2048;

    /**
     * Parses both guarantee strings with parseConfigItem, so they use the same format as waterfall
     * entries. The high item sets type, priority and id, while the low item contributes only its
     * id.
     */
    private static void initGuaranteeAdsConfig(String highAdConfigStr, String lowAdConfigStr) {
        AdSortItem highAdSortItem = parseConfigItem(highAdConfigStr);
        ToolsLogUtils.i(TAG, "initGuaranteeAdsConfig configItem1=" + highAdSortItem);

        AdSortItem lowAdSortItem = parseConfigItem(lowAdConfigStr);
        ToolsLogUtils.i(TAG, "initGuaranteeAdsConfig configItem2=" + lowAdSortItem);

        // A config string that does not parse leaves the values it would set as they were.
        if (highAdSortItem != null) {
            mGuaranteeAdType = highAdSortItem.adType;
            mGuaranteeAdPriority = highAdSortItem.priority;
            mHighGuaranteeAdId = highAdSortItem.adId;
        }
        if (lowAdSortItem != null) {
            mLowGuaranteeAdId = lowAdSortItem.adId;
        }

        ToolsLogUtils.i(TAG, "initGuaranteeAdsConfig mGuaranteeAdType=" + mGuaranteeAdType
                + ", mGuaranteeAdPriority=" + mGuaranteeAdPriority
                + ", mHighGuaranteeAdId" + mHighGuaranteeAdId
                + ", mLowGuaranteeAdId" + mLowGuaranteeAdId);
    }

    /**
     * Timing record of the current round; null between rounds, created by
     * fillAdInfoWithAdRoundStart and dropped by fillAdInfoWithRoundAdFinish. Each entry is a list
     * of index, priority, type name and start time, followed by end time and success once the load
     * finishes.
     */
    static AdRoundInfo mRoundAdInfo;
    /**
     * Round number stamped on each new item; the round checks compare items against it.
     */
    static int mCurRound = 0;
    /**
     * Stays true about one second longer than mIsRealShowingAd after a show ends; see
     * delayResetIsShowingAd.
     */
    private static boolean mIsShowingAd = false;

    private static boolean mIsRealShowingAd = false;

    /**
     * Clears the real-show flag at once but the showing flag only after a 1000 ms one-time task,
     * so isShowingAd still reports true briefly after a dismiss or failure.
     */
    private static void delayResetIsShowingAd() {
        mIsRealShowingAd = false;
        GameTimerMgr.addOneTimeTask(() -> {
            mIsShowingAd = false;
        }, 1000, TAG);
    }

    /**
     * Asking when nothing is ready raises the cache cap by one, up to mMaxAdCacheMaxNum (cap 1 and
     * max 2 gives 2), so later requests keep more ads ready. The ready count is also sent as an
     * analytics event.
     */
    public static boolean isAdLoaded() {
        int adCount = getCanShowAdCount();
        boolean result = adCount > 0;
        ToolsLogUtils.i(TAG, "isAdLoaded=" + result);
        if (result == false) {
            mAdCacheMaxNum = Math.min(mAdCacheMaxNum + 1, mMaxAdCacheMaxNum);
            ValueLog.logValue(new StringBuilder("isAdLoaded not hasAd, mAdCacheMaxNum+1="), mAdCacheMaxNum, TAG);
        }

        FirebaseAnalyticsMgr.trackSingleEvent("Ad_Inter_Cache_Num",
                "num", String.valueOf(adCount));

        return result;
    }

    public static boolean isRealShowingAd() {
        return mIsRealShowingAd;
    }

    public static boolean isShowingAd() {
        return mIsShowingAd;
    }

    /**
     * Must be true for doShowAd to show two native ads together; it starts false.
     */
    private static boolean mCanShowDoubleNativeAd = false;
    /**
     * Stamped on each new item; items with equal values form the batch that
     * handleConcurrencyResult inspects.
     */
    static long mConcurrencyIndex = 0;
    private static long mConcurrencyRetryIndex = -1;

    /**
     * Destroys all items and cancels both timers; config, index and round are left as they are.
     */
    public static void release() {
        destroyAdItemList();
        ToolsLogUtils.d(TAG, "endAdsTimer");
        GameTimerMgr.cancelTimer(mAdsTimer);
        GameTimerMgr.cancelTimer(mRestartTimer);
    }

    private static boolean mIsPaused = false;
    private static long mLastResumeTime = 0;

    /**
     * Returns -1 while paused and 0 if resume has not run yet.
     */
    public static long getLastResumeTime() {
        if (mIsPaused) {
            return -1;
        } else {
            return mLastResumeTime;
        }
    }

    /**
     * Pauses only items that started showing and have not completed; loaded but unshown items are
     * untouched.
     */
    public static void pause() {
        mIsPaused = true;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.hasShowed() && !adItem.hasShowCompleted()) {
                adItem.onPause();
            }
        }
    }

    /**
     * Mirrors pause, then stamps the resume time that getLastResumeTime returns.
     */
    public static void resume() {
        mIsPaused = false;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.hasShowed() && !adItem.hasShowCompleted()) {
                adItem.onResume();
            }
        }
        mLastResumeTime = TimeUtils.currentTimeMillis();
    }

    public static int getMaxAdCacheMaxNum() {
        return mMaxAdCacheMaxNum;
    }

    public static void pauseRequestAd() {
        ToolsLogUtils.i(TAG, "pauseRequestAd");
        mPauseRequestAd = true;
    }

    public static void resumeRequestAd() {
        ToolsLogUtils.i(TAG, "resumeRequestAd");
        mPauseRequestAd = false;
    }

    public static boolean isPauseRequestAd() {
        return mPauseRequestAd;
    }

    /**
     * Lowers the current cap if it exceeds the new maximum but never raises it: a cap of 3 with a
     * new max of 2 becomes 2, while a cap of 1 stays 1.
     */
    public static void setMaxAdCacheMaxNum(int value) {
        mMaxAdCacheMaxNum = value;

        mAdCacheMaxNum = Math.min(mAdCacheMaxNum, mMaxAdCacheMaxNum);
    }

    /**
     * Finds the round entry whose first element equals index. The loop does not stop early, so
     * with duplicates the last match is used. The entry then grows to six elements, which
     * fillAdInfoWithRoundAdFinish relies on.
     */
    static void fillAdInfoWithAdLoadFinish(int index, boolean isSuccess) {
        ToolsLogUtils.d(TAG, "fillAdInfoWithAdLoadFinish index=" + index + ", isSuccess=" + isSuccess);

        // Finishes that arrive when no round is open are ignored.
        if (mRoundAdInfo == null) {
            ToolsLogUtils.d(TAG, "fillAdInfoWithAdLoadFinish mRoundAdInfo is null");
            return;
        }

        List<Object> currentAdInfo = new ArrayList();
        for (int i = 0; i < mRoundAdInfo.adInfoList.size(); ++i) {
            if ((Integer) mRoundAdInfo.adInfoList.get(i).get(0) == index) {
                currentAdInfo = mRoundAdInfo.adInfoList.get(i);
            }
        }

        // An index that never got a start entry is logged and rethrown unchecked through
        // sneakyThrow, which ends the caller's flow.
        if (currentAdInfo.size() == 0) {
            ToolsLogUtils.e(TAG, "fillAdInfoWithAdLoadFinish error mRoundAdInfo=" + mRoundAdInfo + " index=" + index);
            Exception ex = new Exception("fillAdInfoWithAdLoadFinish fail");
            ExceptionLog.logException(ex, new StringBuilder("ex="), TAG);
            throw sneakyThrow(ex);
        }

        long nowTime = new Date().getTime();
        currentAdInfo.add(nowTime);
        currentAdInfo.add(isSuccess);
    }

    /**
     * Precondition: mRoundAdInfo is not null, and requestAd checks this before calling. An index
     * beyond the config list records nothing.
     */
    private static void fillAdInfoWithAdLoadStart(int index) {
        ToolsLogUtils.d(TAG, "fillAdInfoWithAdLoadStart index=" + index);

        if (mWaterfallAdsConfigs.size() <= index) {
            return;
        }

        AdType adType = mWaterfallAdsConfigs.get(index).adType;
        float priority = mWaterfallAdsConfigs.get(index).priority;
        long nowTime = TimeUtils.currentTimeMillis();
        List<Object> currentAdInfo = new ArrayList();
        currentAdInfo.add(index);
        currentAdInfo.add(priority);
        currentAdInfo.add(adType.toString());
        currentAdInfo.add(nowTime);
        mRoundAdInfo.adInfoList.add(currentAdInfo);
    }

    /**
     * Replaces any earlier round record with a fresh one stamped with the current time.
     */
    private static void fillAdInfoWithAdRoundStart() {
        ToolsLogUtils.d(TAG, "fillAdInfoWithAdRoundStart");
        initRoundAdInfo();

        long nowTime = TimeUtils.currentTimeMillis();
        mRoundAdInfo.startTime = nowTime;
        mRoundAdInfo.endTime = 0;
        mRoundAdInfo.adInfoList.clear();
    }

    /**
     * Precondition: a round is open, since mRoundAdInfo is dereferenced at once. Entries longer
     * than four elements have finished and are printed with their duration in seconds (start 1000
     * and end 3500 gives 2.5); the rest print as not finished. The record is then dropped, which
     * closes the round.
     */
    static void fillAdInfoWithRoundAdFinish() {
        ToolsLogUtils.d(TAG, "fillAdInfoWithRoundAdFinish");

        long nowTime = new Date().getTime();
        mRoundAdInfo.endTime = nowTime;

        ToolsLogUtils.d(TAG, "------------RoundAdInfo------------");
        ToolsLogUtils.d(TAG, "-----[" + mRoundAdInfo.startTime + "-" + mRoundAdInfo.endTime + "], costTime=" + (mRoundAdInfo.endTime - mRoundAdInfo.startTime) / 1000.0f);
        for (int i = 0; i < mRoundAdInfo.adInfoList.size(); ++i) {
            List<Object> adInfo = mRoundAdInfo.adInfoList.get(i);
            if (adInfo.size() > 4) {
                ToolsLogUtils.d(TAG, "-----" + i + ". index=" + adInfo.get(0) + ", priority=" + adInfo.get(1) + ", type=" + adInfo.get(2)
                        + ", [" + adInfo.get(3) + "-" + adInfo.get(4) + "], costTime=" + ((long) adInfo.get(4) - (long) adInfo.get(3)) / 1000.0f
                        + ", isSuccess=" + adInfo.get(5));
            } else {
                ToolsLogUtils.d(TAG, "-----" + i + ". index=" + adInfo.get(0) + ", priority=" + adInfo.get(1) + ", type=" + adInfo.get(2)
                        + ", [" + adInfo.get(3) + "-?], not Finish");
            }
        }
        ToolsLogUtils.d(TAG, "-----------------------------------");
        mRoundAdInfo = null;
    }

    /**
     * Returns the first ready native item in list order, not the one with the best priority. The
     * cast relies on every item whose type string is nativeAd being a NativeWaterfallAd.
     */
    public static NativeWaterfallAd getReadyNativeAd() {
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.getAdTypeStr().equals("nativeAd") && adItem.isAdLoaded() && !adItem.hasShowed()) {
                return (NativeWaterfallAd) adItem;
            }
        }
        return null;
    }

    /**
     * Uses the same test as getReadyNativeAd but returns only whether a match exists.
     */
    public static boolean hasUnshownNativeAd() {
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.getAdTypeStr().equals("nativeAd") && adItem.isAdLoaded() && !adItem.hasShowed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each item its own WaterfallAdEventHandler instance.
     */
    private static AdmobWaterfallAdListener getAdListener() {
        return new WaterfallAdEventHandler();
    }

    public static int getNativeAdCloseSize() {
        return mNativeAdCloseSize;
    }

    public static int getNativeAdMaskShowTime() {
        return mNativeAdMaskShowTime;
    }

    public static List getNativeStyleIndexList() {
        return mNativeStyleIndexList;
    }

    /**
     * Destroys and drops items that have answered and either failed to load or finished showing;
     * items still waiting for a response stay. A new list is built because removing from an
     * ArrayList inside a for-each loop would throw ConcurrentModificationException.
     */
    static void cleanInvalidList() {
        ToolsLogUtils.d(TAG, "cleanInvalidList");

        List<AdmobWaterfallAdBaseItem> copyAdItemList = new ArrayList<AdmobWaterfallAdBaseItem>();
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.hasResponse() && (!adItem.isAdLoaded() || adItem.hasShowCompleted())) {
                adItem.destroy();
                continue;
            }

            copyAdItemList.add(adItem);
        }
        mAdItemList = copyAdItemList;
    }

    /**
     * Returns the first guarantee item tagged with the current round, or null when this round has
     * not requested one.
     */
    static AdmobWaterfallAdBaseItem getCurRoundGuaranteeAdItem() {
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.isGuaranteeAd() && adItem.getCurRound() == mCurRound) {
                return adItem;
            }
        }

        return null;
    }

    /**
     * Counts the items in the target's batch, matched by concurrency index, that have not
     * responded yet.
     */
    private static int getNoResponseAdItemCount(AdmobWaterfallAdBaseItem targetAdItem) {
        int noResponseAdItemCount = 0;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.getConcurrencyIndex() != targetAdItem.getConcurrencyIndex()) {
                continue;
            }
            if (!adItem.hasResponse()) {
                noResponseAdItemCount++;
            }
        }
        return noResponseAdItemCount;
    }

    /**
     * Decides what to do after an item of a batch reports. A batch without the guarantee item
     * continues the waterfall: at once when there is a network, or otherwise by re-running this
     * check on the UI thread after AdmobAdMgr.getNoNetworkDelayTime(). A batch that contains the
     * guarantee item schedules a round restart only once all its items have answered, after 10 s
     * with a network or 30 s without; while any item is pending, nothing happens.
     */
    static void handleConcurrencyResult(AdmobWaterfallAdBaseItem curAdItem) {
        ToolsLogUtils.i(TAG, "handleConcurrencyResult adItem=" + curAdItem);

        boolean isNoNetwork = !FunctionMgr.isNetworkConnected();

        boolean hasGuaranteeAd = false;
        boolean hasNoResponseAdItem = false;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.getConcurrencyIndex() != curAdItem.getConcurrencyIndex()) {
                continue;
            }

            if (!adItem.hasResponse()) {
                hasNoResponseAdItem = true;
            }
            if (adItem.isGuaranteeAd()) {
                hasGuaranteeAd = true;
            }
        }

        if (!hasGuaranteeAd) {
            if (isNoNetwork) {
                // The activity is checked when the task fires; without one, nothing is posted.
                GameTimerMgr.addOneTimeTask(() -> {
                    if (mAppActivity == null) {
                        return;
                    }
                    mAppActivity.runOnUiThread(new HandleConcurrencyRunnable(curAdItem));
                }, AdmobAdMgr.getNoNetworkDelayTime(), TAG);
            } else {
                requestAd();
            }
        } else {
            if (!hasNoResponseAdItem) {
                int delay = 30000;
                if (FunctionMgr.isNetworkConnected()) {
                    delay = 10000;
                }

                startRestartTimer(delay, false);
            }
        }
    }

    /**
     * Returns the delay for the current back-off step. An out-of-range index, such as -1 before
     * any failure, gets the first step of 5000 ms.
     */
    static int getFailRequestDelayTime() {
        if (mFailRequestDelayIndex >= 0 && mFailRequestDelayIndex < mFailRequestDelayTimeList.length) {
            return mFailRequestDelayTimeList[mFailRequestDelayIndex];
        } else {
            return mFailRequestDelayTimeList[0];
        }
    }

    /**
     * While not paused, it answers true without asking the system, and it also answers true when
     * there is no activity. Otherwise it looks for this package's process at foreground
     * importance, and a null process list counts as background.
     */
    public static boolean isAppInForeground() {
        if (mIsPaused == false) {
            return true;
        }

        Context context = mAppActivity;
        if (context == null) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the round's trace with state fail and clears the round flag, so the next config request
     * opens a new round and trace. Without an active trace it does nothing, not even logging.
     */
    static void handleReqAdRoundTraceFail(String str) {
        if (mReqAdRoundTrace != null) {
            mReqAdRoundTrace.putAttribute("state", "fail");
            mReqAdRoundTrace.stop();
            mReqAdRoundTrace = null;
            mIsAdRequestRoundBegin = false;
            long nowTime = TimeUtils.currentTimeMillis();
            long costTime = nowTime - mReqAdRoundTime;
            ToolsLogUtils.i(TAG, str + " onAdLoadError round fail costTime=" + costTime / 1000.0f);
        }
    }

    /**
     * Steps the back-off up by one, capped at the last entry: from -1 the index goes 0, 1, 2, 2,
     * giving 5000, 10000, 15000 and 15000 ms.
     */
    static void increaseFailRequestDelayIndex() {
        mFailRequestDelayIndex = Math.min(mFailRequestDelayTimeList.length - 1, mFailRequestDelayIndex + 1);
    }

    /**
     * Goes back to the first step, 5000 ms, rather than to the unset value -1.
     */
    static void resetFailRequestDelayIndex() {
        mFailRequestDelayIndex = 0;
    }

    /**
     * Starts at most one new load per call and returns true once it has started one. It returns
     * false without an activity or config, when ready ads already reach mAdCacheMaxNum, or when
     * this round's guarantee item exists; while requests are paused it re-arms the ads timer for 5
     * s. Otherwise it takes the entry at mWaterfallAdsIndex, or the guarantee unit once the list
     * is exhausted, creates and starts a matching item, and moves the index on.
     */
    public static boolean requestAd() {
        ToolsLogUtils.i(TAG, "requestAd");
        if (mAppActivity == null) {
            return false;
        }

        if (mIsWaterfallAdsConfigInit == false) {
            return false;
        }

        int canShowAdCount = getCanShowAdCount();
        ToolsLogUtils.i(TAG, "requestAd getCanShowAdCount=" + canShowAdCount);
        if (canShowAdCount >= mAdCacheMaxNum) {
            ToolsLogUtils.i(TAG, "requestAd cache max, cache num=" + canShowAdCount);
            // A full cache also closes any open round trace as failed.
            handleReqAdRoundTraceFail("from requestAd, cache max");
            return false;
        }

        // True means an item with the guarantee index already exists for this round, so nothing is
        // left to request.
        boolean isAllHaveRequest = isAllAdsHaveRequest(true);
        ToolsLogUtils.i(TAG, "requestAd isAllAdsHaveRequest=" + isAllHaveRequest);
        if (isAllHaveRequest) {
            return false;
        }

        if (mPauseRequestAd) {
            startAdsTimer(5 * 1000);
            return false;
        }

        // The load time also becomes the round start time below.
        mLoadAdTime = TimeUtils.currentTimeMillis();

        int configIndex = mWaterfallAdsIndex;
        AdType waType = AdType.Unknown;
        if (isConfigExhausted()) {
            waType = mGuaranteeAdType;
        } else {
            // The range check keeps get() inside the list.
            if (mIsWaterfallAdsConfigInit && configIndex < mWaterfallAdsCount && configIndex >= 0) {
                waType = mWaterfallAdsConfigs.get(configIndex).adType;
            } else {
                ToolsLogUtils.i(TAG, "getCurAdType type=" + waType);
                ToolsLogUtils.i(TAG, "cur type is Unknown, water fall ad will stop");
            }
        }
        ToolsLogUtils.i(TAG, "requestAd waType=" +waType.toString());

        // Rounds, traces and load records cover config entries only; guarantee requests neither
        // open a round nor add a load entry.
        if (mIsAdRequestRoundBegin == false && !isConfigExhausted()) {
            mIsAdRequestRoundBegin = true;
            mReqAdRoundTrace = FirebasePerformance.getInstance().newTrace(RoundAdTraceKey);
            mReqAdRoundTrace.start();
            mReqAdRoundTime = mLoadAdTime;
            ToolsLogUtils.i(TAG, "requestAd round begin");

            fillAdInfoWithAdRoundStart();
        }

        if (!isConfigExhausted() && mRoundAdInfo != null) {
            fillAdInfoWithAdLoadStart(mWaterfallAdsIndex);
        }

        // Guarantee items keep the sentinel index and take their priority from the guarantee
        // config; config items take index, priority and id from their entry.
        int adIndex = mGuaranteeAdIndex;
        float priority = 0.0f;
        String adId = "";
        if (waType == AdType.FullAd) {
            FullAdWaterfallItem adItem = new FullAdWaterfallItem();
            if (isConfigExhausted()) {
                priority = mGuaranteeAdPriority;
                // On devices at or below LOW_MEMORY_DEVICE_MB the low id is used when one was
                // configured; otherwise, or when the low id is empty, the high id is used.
                if (DeviceMgr.getTotalMemory() <= LOW_MEMORY_DEVICE_MB && !mLowGuaranteeAdId.isEmpty()) {
                    adId = mLowGuaranteeAdId;
                } else {
                    adId = mHighGuaranteeAdId;
                }
            } else {
                adIndex = mWaterfallAdsIndex;
                priority = mWaterfallAdsConfigs.get(adIndex).priority;
                adId = mWaterfallAdsConfigs.get(adIndex).adId;
            }
            AdmobWaterfallAdListener adListener = getAdListener();
            // The item carries the current batch and round, so the batch and round checks can
            // group it later.
            adItem.setup(mAppActivity, isConfigExhausted(), adIndex, priority, adId, adListener, mConcurrencyIndex, mCurRound);

            // The item joins mAdItemList before its request starts.
            mAdItemList.add(adItem);
            adItem.requestAd();
            // Advances by getStep, which is 1. For a guarantee item this pushes the index further
            // past the list, so isConfigExhausted stays true.
            increaseIndex();
        } else if (waType == AdType.NativeAd) {
            NativeWaterfallAd adItem = new NativeWaterfallAd();
            if (isConfigExhausted()) {
                priority = mGuaranteeAdPriority;
                if (DeviceMgr.getTotalMemory() <= LOW_MEMORY_DEVICE_MB && !mLowGuaranteeAdId.isEmpty()) {
                    adId = mLowGuaranteeAdId;
                } else {
                    adId = mHighGuaranteeAdId;
                }
            } else {
                adIndex = mWaterfallAdsIndex;
                priority = mWaterfallAdsConfigs.get(adIndex).priority;
                adId = mWaterfallAdsConfigs.get(adIndex).adId;
            }
            AdmobWaterfallAdListener adListener = getAdListener();
            adItem.init(mAppActivity, isConfigExhausted(), adIndex, priority, adId, mFrameTarget, adListener, mConcurrencyIndex, mCurRound);

            mAdItemList.add(adItem);
            adItem.requestAd();
            increaseIndex();
        } else if (waType == AdType.InlineBannerAd) {
            InlineBannerAdItem adItem = new InlineBannerAdItem();
            if (isConfigExhausted()) {
                priority = mGuaranteeAdPriority;
                if (DeviceMgr.getTotalMemory() <= LOW_MEMORY_DEVICE_MB && !mLowGuaranteeAdId.isEmpty()) {
                    adId = mLowGuaranteeAdId;
                } else {
                    adId = mHighGuaranteeAdId;
                }
            } else {
                adIndex = mWaterfallAdsIndex;
                priority = mWaterfallAdsConfigs.get(adIndex).priority;
                adId = mWaterfallAdsConfigs.get(adIndex).adId;
            }
            AdmobWaterfallAdListener adListener = getAdListener();
            adItem.configure(mAppActivity, isConfigExhausted(), adIndex, priority, adId, mFrameTarget, adListener, mConcurrencyIndex, mCurRound);

            mAdItemList.add(adItem);
            adItem.requestAd();
            // Moves on by one directly, the same step increaseIndex takes, but without its log
            // line.
            mWaterfallAdsIndex++;
        } else if (!isConfigExhausted()) {
            // A config entry of another type (a reward unit) loads nothing here: skip to the next.
            increaseIndex();
            // Each skipped entry adds one recursive call before a loadable entry is reached.
            return requestAd();
        }

        return true;
    }

    /**
     * Derives a start index from the persisted success index: three before it, capped at half the
     * list and floored at 0. With 10 entries and a success index of 9 it gives min(5, 6) = 5; with
     * a success index of 2 it gives 0.
     */
    static int getIndex() {
        int index = Math.max(0, Math.min(mWaterfallAdsCount / 2, mLocalAdSuccessIndex - 3));
        ToolsLogUtils.i(TAG, "getIndex index=" + index);
        return index;
    }

    static boolean isAllAdsLoadInvalid() {
        return isAllAdsLoadInvalid(false);
    }

    private static boolean isAllAdsHaveRequest() {
        return isAllAdsHaveRequest(false);
    }

    /**
     * With containGuaranteeAd the target is the guarantee sentinel index, otherwise the last
     * config index. Returns true as soon as an item of the current round carries that index;
     * indexes before the target are not checked.
     */
    private static boolean isAllAdsHaveRequest(boolean containGuaranteeAd) {
        int targetIndex = containGuaranteeAd ? mGuaranteeAdIndex : mWaterfallAdsCount - 1;
        String indexStr = "isAllAdsHaveRequest round=" + mCurRound + " containGuarantee=" + containGuaranteeAd + ", index=[";
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            indexStr += adItem.toString();
            if (adItem.getIndex() == targetIndex && adItem.getCurRound() == mCurRound) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllAdsHaveResponse() {
        return isAllAdsHaveResponse(false);
    }

    /**
     * Requires the target to have been requested, then every listed item, from any round, to have
     * answered; guarantee items are skipped unless containGuaranteeAd is set.
     */
    private static boolean isAllAdsHaveResponse(boolean containGuaranteeAd) {
        boolean isAllHaveRequest = isAllAdsHaveRequest(containGuaranteeAd);
        if (!isAllHaveRequest) {
            return false;
        }

        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (!containGuaranteeAd && adItem.isGuaranteeAd()) {
                continue;
            }
            if (!adItem.hasResponse()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when all items have answered and none of the counted items is loaded and still
     * unfinished. For example, one failed item plus one shown to completion gives true, while one
     * loaded item not yet completed gives false.
     */
    private static boolean isAllAdsLoadInvalid(boolean containGuaranteeAd) {
        boolean isAllHaveResponse = isAllAdsHaveResponse(containGuaranteeAd);
        if (!isAllHaveResponse) {
            return false;
        }

        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (!containGuaranteeAd && adItem.isGuaranteeAd()) {
                continue;
            }
            if (!adItem.isAdLoaded() || adItem.hasShowCompleted()) {
                continue;
            }
            return false;
        }

        return true;
    }

    /**
     * With 5 entries, an index of 5 or more is exhausted; an empty list is never exhausted because
     * the count must be positive.
     */
    public static boolean isConfigExhausted() {
         return mWaterfallAdsIndex >= mWaterfallAdsCount && mWaterfallAdsCount > 0;
    }

    /**
     * Shows one ready ad, or two native ads together when allowed. A missing activity, or no ready
     * ad, reports the interstitial as closed at once.
     */
    public static void doShowAd(String source, boolean nativeOnly, boolean asRewardAd) {
        if (mAppActivity == null) {
            AdmobAdMgr.onInterstitialClosedCallback();
            return;
        }

        ToolsLogUtils.i(TAG, "doShowAd revenueValueList=" + source + ", fixNativeAd=" + nativeOnly + ", asRewardAd=" + asRewardAd);

        List<AdmobWaterfallAdBaseItem> doubleNativeAdList = new ArrayList<AdmobWaterfallAdBaseItem>();
        boolean isFirst = true;
        boolean isNativeAndFirst = false;
        // Scans ready items in list order. The native items, including the first, are collected
        // for the double layout only when the first ready item is native.
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.isAdLoaded() && !adItem.hasShowed()) {
                if (isFirst) {
                    isFirst = false;
                    if (adItem.isNativeAd()) {
                        isNativeAndFirst = true;
                    }
                }

                if (isNativeAndFirst) {
                    if (adItem.isNativeAd()) {
                        doubleNativeAdList.add(adItem);
                    }
                }
            }
        }

        // The pair is used only when the flag allows it, the first ready item is native and at
        // least two native items are ready; otherwise the list is discarded and the single-ad path
        // runs.
        if (!mCanShowDoubleNativeAd || !isNativeAndFirst || doubleNativeAdList.size() < 2) {
            doubleNativeAdList = null;
        }

        if (doubleNativeAdList != null && doubleNativeAdList.size() >= 2) {
            mIsShowingAd = true;
            mIsRealShowingAd = true;

            AdmobAdMgr.setIsDisplayNativeAd(true);
            if (asRewardAd) {
                doubleNativeAdList.get(0).setIsShowAsRewardAd(true);
                doubleNativeAdList.get(1).setIsShowAsRewardAd(true);
            }

            ToolsLogUtils.i(TAG, "showDoubleNativeAd");
            LayoutInflater inflater = mAppActivity.getLayoutInflater();
            // The double layout is inflated without attaching, given full-size centered
            // parameters, then added to mFrameTarget; each ad fills slot 1 or slot 2 inside it.
            View doubleNativeAdView = inflater.inflate(R.layout.ad_native_double, mFrameTarget, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            doubleNativeAdView.setLayoutParams(params);
            mFrameTarget.addView(doubleNativeAdView);
            mFrameTarget.requestLayout();

            NativeWaterfallAd firstAd = (NativeWaterfallAd) doubleNativeAdList.get(0);
            firstAd.setIsShowAsRewardAd(asRewardAd);
            firstAd.showNativeAd(true, 1, doubleNativeAdView, source);

            NativeWaterfallAd secondAd = (NativeWaterfallAd) doubleNativeAdList.get(1);
            secondAd.showNativeAd(true, 2, doubleNativeAdView, source);
        } else {
            // nativeOnly limits the choice to native items, and priority decides among the rest.
            AdmobWaterfallAdBaseItem bestAd = pickBestAd(nativeOnly);
            if (bestAd != null) {
                mIsShowingAd = true;
                mIsRealShowingAd = true;
                if (asRewardAd) {
                    bestAd.setIsShowAsRewardAd(true);
                }

                bestAd.doShowAd(source);
                if (bestAd.getAdTypeStr().equals("nativeAd")) {
                    AdmobAdMgr.setIsDisplayNativeAd(true);
                }
            } else {
                AdmobAdMgr.onInterstitialClosedCallback();
            }
        }
    }

    public static AdmobWaterfallAdBaseItem pickBestAd(boolean nativeOnly) {
        // A lower priority value is better. Ties keep the earlier item in the list. nativeOnly
        // requests consider native ads only.
        float lowestPriority = Integer.MAX_VALUE;
        AdmobWaterfallAdBaseItem bestAdItem = null;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.isAdLoaded() && !adItem.hasShowed()) {
                if (nativeOnly && !adItem.isNativeAd()) {
                    continue;
                }
                if (adItem.getPriority() < lowestPriority) {
                    lowestPriority = adItem.getPriority();
                    bestAdItem = adItem;
                }
            }
        }

        return bestAdItem;
    }

    /**
     * Ready means loaded and not yet shown; this count drives the cache limit in requestAd and
     * isAdLoaded.
     */
    public static int getCanShowAdCount() {
        int count = 0;
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            if (adItem.isAdLoaded() && !adItem.hasShowed()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Must be set before init, where initNativeStyleConfig reads it; a non-empty value replaces
     * the remote layout list.
     */
    public static void setDebugNativeStyleConfigStr(String config) {
        mDebugNativeStyleConfigStr = config;
    }

    /**
     * Destroys every item, then empties the list in place.
     */
    private static void destroyAdItemList() {
        for (AdmobWaterfallAdBaseItem adItem : mAdItemList) {
            adItem.destroy();
        }
        mAdItemList.clear();
    }


    /**
     * Called when an item starts showing. Native and inline banner items notify AdmobAdMgr, and a
     * show within 10 minutes of the previous one raises the cache cap by one, up to the max. The
     * show is then counted toward the daily total, a round restart is scheduled at once, and click
     * tracking is re-armed for this show.
     */
    public static void onAdShow(AdmobWaterfallAdBaseItem adItem) {
        int index = adItem.getIndex();
        String typeStr = adItem.getAdTypeStr();
        ToolsLogUtils.i(TAG, "container " + typeStr + " onAdShow index=" + index);
        ToolsLogUtils.i(TAG, "container " + typeStr + " onAdShow isAllAdsHaveResponse=" + isAllAdsHaveResponse());

        if ((typeStr.equals("nativeAd") || typeStr.equals("inlineBannerAd")) && (mAppActivity != null)) {
            AdmobAdMgr.onNativeAdShowCallback();
        }

        long nowTime = TimeUtils.currentTimeMillis();
        ToolsLogUtils.i(TAG, "onAdShowCommon curTime=" + nowTime);

        // 10 * 60 * 1000 is 600000 ms: shows 4 minutes apart raise a cap of 1 to 2, while shows 12
        // minutes apart leave it unchanged.
        if (mShowAdTime > 0 && ((nowTime - mShowAdTime) < 10 * 60 * 1000)) {
            mAdCacheMaxNum = Math.min(mAdCacheMaxNum + 1, mMaxAdCacheMaxNum);

            ValueLog.logValue(new StringBuilder("onAdShowCommon showAdTime<60s, mAdCacheMaxNum+1="), mAdCacheMaxNum, TAG);
        }

        mShowAdTime = nowTime;

        increaseShowNum();

        startRestartTimer(0, false);

        mClickedAd = false;
    }

    /**
     * Reports the failed show as closed and schedules a round restart at once; native and banner
     * items also get the before-hide callback first.
     */
    public static void onAdShowFail(AdmobWaterfallAdBaseItem adItem) {
        delayResetIsShowingAd();
        int index = adItem.getIndex();
        String typeStr = adItem.getAdTypeStr();
        ToolsLogUtils.e(TAG, "container " + typeStr + " onAdShowFail index=" + index);
        if (typeStr.equals("nativeAd") || typeStr.equals("inlineBannerAd")) {
            AdmobAdMgr.onBeforeNativeAdHideCallback();
        }

        AdmobAdMgr.onInterstitialClosedCallback();
        startRestartTimer(0, false);
    }

    /**
     * Ends a show. App-open items fire none of the completion callbacks; items shown as rewards
     * fire the rewarded callback, and all others fire click-closed and then closed, in that order.
     */
    public static void onAdDismiss(AdmobWaterfallAdBaseItem adItem) {
        AdmobAdMgr.setIsDisplayNativeAd(false);
        delayResetIsShowingAd();
        int index = adItem.getIndex();
        String typeStr = adItem.getAdTypeStr();
        ToolsLogUtils.i(TAG, "container " + typeStr + " onAdDismiss index=" + index);

        if (typeStr.equals("nativeAd") || typeStr.equals("inlineBannerAd")) {
            AdmobAdMgr.onBeforeNativeAdHideCallback();
        }

        if (!adItem.IsShowAsAppOpenAd()) {
            if (adItem.IsShowAsRewardAd()) {
                ToolsLogUtils.i(TAG, "container " + typeStr + " onAdDismiss show as reward ad");
                AdmobAdMgr.onRewardedAdViewedCallback();
            } else {
                AdmobAdMgr.onInterstitialClickClosedCallback();
                AdmobAdMgr.onInterstitialClosedCallback();
            }
        }
    }

    /**
     * Only the first click per show is handled, and onAdShow resets the flag. It tracks the click
     * type, then asks WaterfallAdManager to request a range that ends one before the persisted
     * success index.
     */
    public static void onAdClick(AdmobWaterfallAdBaseItem adItem) {
        int index = adItem.getIndex();
        String typeStr = adItem.getAdTypeStr();

        ToolsLogUtils.i(TAG, "onAdClickCommon container " + typeStr + ", index=" + index);
        if (mClickedAd) {
            return;
        }
        Bundle params = new Bundle();
        if (adItem.isNativeAd()) {
            params.putString("TYPE", "NATIVE");
        } else {
            params.putString("TYPE", "INTER");
        }
        FirebaseAnalyticsMgr.trackBundleEvent("AD_CLICK_REQUEST", params);
        mClickedAd = true;

       ValueLog.logValue(new StringBuilder("onAdClickCommon mLocalAdSuccessIndex="), mLocalAdSuccessIndex, TAG);

        // The range spans up to 11 indexes before the success index: a success index of 15 gives 4
        // to 14, and a success index of 0 gives 0 to 0.
        int requestIndexStart = Math.max(0, mLocalAdSuccessIndex - 11);
        int requestIndexEnd = Math.max(0, mLocalAdSuccessIndex - 1);

        // If this waterfall is still below the range end it jumps just past it, e.g. from 6 to 15
        // when the end is 14, so its next request starts after the range handed to
        // WaterfallAdManager.
        if (mWaterfallAdsIndex < requestIndexEnd) {
            int newAdsIndex = requestIndexEnd + 1;
            ToolsLogUtils.i(TAG, "onAdClickCommon remove repetition index " + mWaterfallAdsIndex + "->" +  newAdsIndex);
            mWaterfallAdsIndex = newAdsIndex;
        }

        WaterfallAdManager.startRequest(requestIndexStart, requestIndexEnd, mCurRound);
    }

    /**
     * Counts and persists today's show. While no switch has happened yet, it then checks whether
     * the secondary group should take over.
     */
    private static void increaseShowNum() {
        ++mTodayShowNum;

        ToolsLogUtils.d(TAG, "increaseShowNum mTodayShowNum=" + mTodayShowNum);
        saveShowInfo();

        if (!mIsIndexGroupSwitch) {
            if (checkSwitchCondition()) {
                ToolsLogUtils.e(TAG, "increaseShowNum switch");
                mIsIndexGroupSwitch = true;

                resetWaterfallAdsConfig(mSecondIndexGroupRemoteConfigKey);
                // An empty secondary group falls back to the primary one. The switch flag stays
                // true either way, so the check is not repeated, and reloading resets the
                // waterfall index from the persisted success index.
                if (!mWaterfallAdsConfigs.isEmpty()) {
                    WaterfallAdManager.updateConfigs(mWaterfallAdsConfigs);
                } else {
                    ToolsLogUtils.e(TAG, "increaseShowNum switch bu newConfig is empty");
                    resetWaterfallAdsConfig(mIndexGroupRemoteConfigKey);
                    WaterfallAdManager.updateConfigs(mWaterfallAdsConfigs);
                }
            }
        }
    }

    /**
     * Moves the config index on by getStep and logs the old and new values.
     */
    private static void increaseIndex() {
        int step = getStep();

        int lastIndex = mWaterfallAdsIndex;
        mWaterfallAdsIndex += step;

        ValueLog.logValue(new StringBuilder("increaseIndex step=").append(step).append(", mWaterfallAdsIndex=")
                .append(lastIndex).append("->"), mWaterfallAdsIndex, TAG);
    }

    private static void initRoundAdInfo() {
        mRoundAdInfo = new AdRoundInfo();
        mRoundAdInfo.startTime = 0;
        mRoundAdInfo.endTime = 0;
        mRoundAdInfo.adInfoList = new ArrayList<List<Object>>();
    }

    /**
     * Fixed step of one entry per request.
     */
    private static int getStep() {
        return 1;
    }
    /**
     * Persisted as day0Timestamp;dayNum;todayShowNum under mShowInfoLocalKey.
     */
    private static String mShowInfo = "";
    private static final String mShowInfoLocalKey = "waterfall_ad_show_info";
    private static long mDay0Timestamp = 0;
    private static int mDayNum = 0;//当前第几天
    private static int mTodayShowNum = 0;

    /**
     * A stored value without exactly three parts, including the empty default, starts a new record
     * from today's start. Otherwise the day number is recomputed as whole days since day 0
     * (today's start 172800000 ms after day 0 gives day 2), and a new day resets today's count.
     * The record is saved back in both cases.
     */
    private static void initShowInfo() {
        String showInfoStr = FunctionMgr.getStringForKey(mShowInfoLocalKey, "");
        ToolsLogUtils.i(TAG, "initShowInfo showInfoStr=" + showInfoStr);
        String[] showInfoArray = showInfoStr.split(";");
        if (showInfoArray.length != 3) {
            mDay0Timestamp = FunctionMgr.getTodayStartTimestamp();
            mDayNum = 0;
            mTodayShowNum = 0;
            saveShowInfo();
        } else {
            mDay0Timestamp = Long.parseLong(showInfoArray[0]);
            mDayNum = Integer.parseInt(showInfoArray[1]);
            mTodayShowNum = Integer.parseInt(showInfoArray[2]);
            int curDayNum = (int)((FunctionMgr.getTodayStartTimestamp() - mDay0Timestamp) / (24 * 60 * 60 * 1000L));
            if (curDayNum != mDayNum) {
                mDayNum = curDayNum;
                mTodayShowNum = 0;
            }
            saveShowInfo();
        }
    }

    private static void saveShowInfo() {
        mShowInfo = mDay0Timestamp + ";" + mDayNum + ";" + mTodayShowNum;
        ToolsLogUtils.d(TAG, "saveShowInfo mShowInfo=" + mShowInfo);
        FunctionMgr.setStringForKey(mShowInfoLocalKey, mShowInfo);
    }

    //交换indexgroup切换条件 （间隔天数、间隔展示次数）
    private static String mIndexGroupRemoteConfigKey = "indexgroup";
    private static String mSecondIndexGroupRemoteConfigKey = "indexgroup_secondary";
    private static String mIndexGroupSwitchRemoteConfigKey = "indexgroup_switch";
    //切换到第二index group后为true
    private static boolean mIsIndexGroupSwitch = false;
    /**
     * Pairs of (day threshold, show threshold), sorted by day in ascending order.
     */
    private static List<Pair<Integer, Integer>> mIndexGroupSwitchConditions = new ArrayList<Pair<Integer, Integer>>();

    /**
     * Parses the switch value as day-show pairs joined by ';', so "1-3;3-5" becomes (1,3) and
     * (3,5). Items with fewer than two parts are skipped, and non-numeric ones are logged and
     * skipped. An empty value leaves no conditions, so no switch can happen.
     */
    private static void initSwitchConditions() {
        List<Pair<Integer, Integer>> switchList = new ArrayList<Pair<Integer, Integer>>();
        String rcStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            rcStr = RemoteConfigMgr.getString(mIndexGroupSwitchRemoteConfigKey);
            ToolsLogUtils.i(TAG, "initSwitchConditions key=" + rcStr);
        }

        ToolsLogUtils.i(TAG, "initSwitchConditions RemoteConfig rcStr=" + rcStr);

        if (rcStr.isEmpty()) {
            ToolsLogUtils.i(TAG, "initSwitchConditions rcStr empty return");
            mIndexGroupSwitchConditions = switchList;
            return;
        }

        String[] conditionItems = rcStr.split(";");
        for (String conditionItem : conditionItems) {
            try {
                String[] infos = conditionItem.split("-");
                if (infos.length >= 2) {
                    int dayNum = Integer.parseInt(infos[0]);
                    int showNum = Integer.parseInt(infos[1]);
                    switchList.add(new Pair<Integer, Integer>(dayNum, showNum));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLog.logException(e, new StringBuilder("initSwitchConditions itemStr=").append(conditionItem).append(" get value ex="), TAG);
            }
        }

        // Ascending order lets checkSwitchCondition walk down from the largest day threshold.
        Collections.sort(switchList,(a,b) -> (a.first.compareTo(b.first)));
        mIndexGroupSwitchConditions = switchList;
    }

    /**
     * With (1,3) and (3,5): on day 2 with 4 shows, (3,5) is skipped since 2 < 3 and (1,3) holds,
     * giving true. On day 4 with 4 shows, (3,5) decides and fails, giving false even though (1,3)
     * would hold. On day 0 no item qualifies.
     */
    private static boolean checkSwitchCondition() {
        if (mIndexGroupSwitchConditions.isEmpty()) {
            return false;
        }

        ToolsLogUtils.d(TAG, "checkSwitchCondition dayNum=" + mDayNum + ", showNum=" + mTodayShowNum);
        boolean result = false;
        for (int i = mIndexGroupSwitchConditions.size() - 1; i >= 0; --i) {
            Pair<Integer, Integer> item = mIndexGroupSwitchConditions.get(i);
            int dayLimit = item.first;
            int showLimit = item.second;
            ToolsLogUtils.d(TAG, "checkSwitchCondition item" + i + ": dayNum=" + dayLimit + ", showNum=" + showLimit);
            if (mDayNum < dayLimit) {
                continue;
            }

            // 只检查满足天数条件的最大一项
            if (mTodayShowNum >= showLimit) {
                ToolsLogUtils.i(TAG, "checkSwitchCondition fulfill condition");
                result = true;
            }
            break;
        }

        return result;
    }


    /**
     * Rebuilds the config list for the given group key. Valid entries are sorted by AdSortItem's
     * own ordering, while bad ones are skipped and reported in a single event that names the last
     * bad item. A non-empty result marks the config ready and sets the count and start index; an
     * empty or "0" value marks it ready with no entries.
     */
    public static void resetWaterfallAdsConfig(String remoteConfigKey) {
        String configStr = getConfigStr(remoteConfigKey);
        ToolsLogUtils.i(TAG, "resetWaterfallAdsConfig rcStr=" + configStr);

        List<AdSortItem> newWaterfallAdsConfigs = new ArrayList<AdSortItem>();
        if (configStr != null && !configStr.equals("") && !configStr.equals("0")) {
            String[] configStrArray = configStr.split(";");
            boolean hasError = false;
            String errorItemStr = "";
            for (int i = 0; i < configStrArray.length; ++i) {
                AdSortItem configItem = parseConfigItem(configStrArray[i]);
                if (configItem == null) {
                    hasError = true;
                    errorItemStr = configStrArray[i];
                    ToolsLogUtils.e(TAG, "resetWaterfallAdsConfig configItem error str=" + configStrArray[i]);
                    continue;
                }

                ToolsLogUtils.i(TAG, "resetWaterfallAdsConfig configItem=" + configItem.toString());
                newWaterfallAdsConfigs.add(configItem);
            }

            if (hasError == true) {
                FirebaseAnalyticsMgr.trackMultiEvent("Event_Error", "type;value", "Ad_Config_Item_Error;" + errorItemStr);
            }

            Collections.sort(newWaterfallAdsConfigs);
            ToolsLogUtils.i(TAG, "resetWaterfallAdsConfig final newWaterfallAdsConfigs=" + newWaterfallAdsConfigs);
            if (newWaterfallAdsConfigs.size() > 0) {
                mIsWaterfallAdsConfigInit = true;
                mWaterfallAdsCurLoadIndex = 0;
                mWaterfallAdsCount = newWaterfallAdsConfigs.size();
                mLowMemoryDeviceInitAdIndex = mWaterfallAdsCount / 2;
                ValueLog.logValue(new StringBuilder("resetWaterfallAdsConfig mWaterfallAdsCount="), mWaterfallAdsCount, TAG);

                // A stored value of -1 means no success index yet: the waterfall starts at 0, or
                // mid-list on a low-memory device (8 entries start at 4). Otherwise it starts
                // three earlier, so a stored 7 starts at 4 and a stored 1 starts at 0.
                int localAdSuccessIndex = FunctionMgr.getIntegerForKey(mLocalAdSuccessIndexKey, -1);
                ToolsLogUtils.i(TAG, "resetWaterfallAdsConfig localAdSuccessIndex=" + localAdSuccessIndex);
                if (localAdSuccessIndex == -1) {
                    mLocalAdSuccessIndex = 0;
                    if (DeviceMgr.getTotalMemory() <= LOW_MEMORY_DEVICE_MB) {
                        mInitAdIndex = mWaterfallAdsCount / 2;
                    } else {
                        mInitAdIndex = 0;
                    }
                } else {
                    mLocalAdSuccessIndex = localAdSuccessIndex;
                    mInitAdIndex = Math.max(0, localAdSuccessIndex - 3);
                }
                ValueLog.logValue(new StringBuilder("resetWaterfallAdsConfig mInitAdIndex="), mInitAdIndex, TAG);
                mWaterfallAdsIndex = mInitAdIndex;
                ValueLog.logValue(new StringBuilder("resetWaterfallAdsConfig mWaterfallAdsIndex="), mWaterfallAdsIndex, TAG);
            }

            mWaterfallAdsConfigs = newWaterfallAdsConfigs;
        } else {
            // An empty or "0" value leaves the waterfall with no entries and index 0.
            mIsWaterfallAdsConfigInit = true;
            mWaterfallAdsIndex = 0;
            mWaterfallAdsCurLoadIndex = 0;
            mWaterfallAdsCount = 0;
            mWaterfallAdsConfigs = newWaterfallAdsConfigs;
            ValueLog.logValue(new StringBuilder("resetWaterfallAdsConfig mWaterfallAdsCount="), mWaterfallAdsCount, TAG);
        }
    }

    /**
     * Expects exactly "closeSize;maskTime", e.g. "40;800"; any other shape keeps the defaults of
     * 32 and 500. If only the second number is bad, the first has already been applied.
     */
    private static void initNativeAdConfig() {
        String rcStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            rcStr = RemoteConfigMgr.getString("nativeconfig");
        }

        ToolsLogUtils.i(TAG, "initNativeAdConfig rcStr=" + rcStr);
        if (rcStr != null && !rcStr.equals("") && !rcStr.equals("0")) {
            String[] infos = rcStr.split(";");
            if (infos.length == 2) {
                try {
                    mNativeAdCloseSize = Integer.valueOf(infos[0]);
                    mNativeAdMaskShowTime = Integer.valueOf(infos[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("initNativeAdConfig get value ex="), TAG);
                }
            }
        }
    }

    /**
     * Appends each non-empty ';' part as a style index without clearing earlier ones. Parsing
     * stops at the first non-number and keeps the values before it, so "1;x;3" yields only 1.
     */
    private static void initNativeStyleConfig() {
        String rcStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            rcStr = RemoteConfigMgr.getString("nativelayout");
        }

        ToolsLogUtils.i(TAG, "initNativeStyleConfig rcStr=" + rcStr);

        if (rcStr == null) {
            rcStr = "";
        }

        if (!mDebugNativeStyleConfigStr.equals("")) {
            rcStr = mDebugNativeStyleConfigStr;
        }

        String[] infos = rcStr.split(";");
        if (infos.length > 0) {
            try {
                for (String str : infos) {
                    if (str.length() == 0) {
                        continue;
                    }

                    int styleIndex = Integer.valueOf(str);
                    mNativeStyleIndexList.add(styleIndex);
                    ToolsLogUtils.i(TAG, "initNativeStyleConfig styleIndex=" + styleIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLog.logException(e, new StringBuilder("initNativeStyleConfig get value ex="), TAG);
            }
        }
    }


    /**
     * Handles a show that could not start the same way onAdShowFail handles a failed one.
     */
    public static void onAdTryShowFail(AdmobWaterfallAdBaseItem adItem) {
        delayResetIsShowingAd();
        int index = adItem.getIndex();
        String typeStr = adItem.getAdTypeStr();
        ToolsLogUtils.e(TAG, "container " + typeStr + " onAdTryShowFail index=" + index);

        if (typeStr.equals("nativeAd") || typeStr.equals("inlineBannerAd")) {
            AdmobAdMgr.onBeforeNativeAdHideCallback();
        }
        AdmobAdMgr.onInterstitialClosedCallback();

        startRestartTimer(0, false);
    }

    private static long mLoadAdTime = 0;

    /**
     * Defaults kept when initNativeAdConfig finds no valid value.
     */
    private static int mNativeAdCloseSize = 32;
    private static int mNativeAdMaskShowTime = 500;
    private static List<Integer> mNativeStyleIndexList = new ArrayList<Integer>();

    /**
     * JSON config passed to init, used when the remote value is missing, empty or "0".
     */
    private static String mLocalConfigStr = "";

    /**
     * Selects the config string for the user's country from JSON with three keys: A holds country
     * groups, B holds the matching config strings, and X holds a fallback. The country comes from
     * FunctionMgr.getCountryCodeByIpWho, or from the default locale when that is empty. Any parse
     * failure returns an empty string.
     */
    private static String getConfigStr(String remoteConfigKey) {
        String countryCode =  FunctionMgr.getCountryCodeByIpWho();
        ToolsLogUtils.i(TAG, "getConfigStr countryCode=" + countryCode + ", remoteConfigKey=" + remoteConfigKey);
        if (countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toUpperCase();
        }

        ToolsLogUtils.i(TAG, "getConfigStr countryCode=" + countryCode);

        String rcStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            rcStr = RemoteConfigMgr.getString(remoteConfigKey);
            ToolsLogUtils.i(TAG, "getConfigStr key=" + remoteConfigKey);
        }

        ToolsLogUtils.i(TAG, "getConfigStr RemoteConfig rcStr=" + rcStr);

        if (rcStr == null || rcStr.equals("") || rcStr.equals("0")) {
            rcStr = mLocalConfigStr;
            ToolsLogUtils.i(TAG, "getConfigStr LocalConfig rcStr=" + rcStr);
        }

        try {
            JSONObject object = new JSONObject(rcStr);
            ToolsLogUtils.i(TAG, "getConfigStr jsonObject=" + object);
            JSONArray array = object.optJSONArray("A");
            ToolsLogUtils.i(TAG, "getConfigStr countryCodeList=" + array);
            int index = -1;
            // The first group listing the country wins: with A = ["US;CA", "DE"] and country DE,
            // the index is 1, so B[1] is returned.
            for (int i = 0; i < array.length(); ++i) {
                String configGroupStr = array.getString(i);
                String[] countryCodeArray = configGroupStr.split(";");
                boolean isBreak = false;
                for (int j = 0; j < countryCodeArray.length; ++j) {
                    String code = countryCodeArray[j];
                    if (code.equals(countryCode)) {
                        index = i;
                        isBreak = true;
                        break;
                    }
                }

                if (isBreak) {
                    break;
                }
            }

            ToolsLogUtils.i(TAG, "getConfigStr index=" + index);
            // optString yields an empty string when X is absent.
            if (index == -1) {
                ToolsLogUtils.i(TAG, "getConfigStr index=-1, return " + object.optString("X"));
                rcStr = object.optString("X");
            } else {
                JSONArray valuesArray = object.optJSONArray("B");
                ToolsLogUtils.i(TAG, "getConfigStr index>-1, return " + valuesArray.getString(index));
                rcStr = valuesArray.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLog.logException(e, new StringBuilder("getConfigGroupType config json parse fail. ex="), TAG);
            rcStr = "";
        }

        return rcStr;
    }

    /**
     * Null or empty arguments keep the current key. The keys must be set before init to shape the
     * initial choice, while increaseShowNum reads the secondary key later.
     */
    public static void setIndexGroupRemoteConfigKeys(String indexgroup, String indexgroup_secondary, String indexgroup_switch) {
        if (indexgroup != null && !indexgroup.isEmpty()) {
            mIndexGroupRemoteConfigKey = indexgroup;
        }
        if (indexgroup_secondary != null && !indexgroup_secondary.isEmpty()) {
            mSecondIndexGroupRemoteConfigKey = indexgroup_secondary;
        }
        if (indexgroup_switch != null && !indexgroup_switch.isEmpty()) {
            mIndexGroupSwitchRemoteConfigKey = indexgroup_switch;
        }

    }
    /**
     * Reads "type-priority-" followed by an id that starts at the first 'c'; the character before
     * the 'c' is cut off together with the prefix. For "1-2.5-cX" the 'c' sits at position 6,
     * "1-2.5" splits into type 1 (FullAd) and priority 2.5, and the id is "cX". Type codes 0 to 3
     * map to native, full, reward and inline banner. Returns null for strings shorter than 3, no
     * 'c' past position 0, an unknown type, a NaN priority or an empty id.
     */
    public static AdSortItem parseConfigItem(String configItemStr) {
        AdSortItem configItem = new AdSortItem();
        if (configItemStr != null && configItemStr.length() >= 3) {
            int index = configItemStr.indexOf('c');
            if (index > 0) {
                String[] infos = configItemStr.substring(0, index - 1).split("-");
                if (infos.length >= 2) {
                    try {
                        int type = Integer.valueOf(infos[0]);
                        switch (type) {
                            case 0:
                                configItem.adType = AdType.NativeAd;
                                break;
                            case 1:
                                configItem.adType = AdType.FullAd;
                                break;
                            case 2:
                                configItem.adType = AdType.RewardAd;
                                break;
                            case 3:
                                configItem.adType = AdType.InlineBannerAd;
                                break;
                            default:
                                configItem.adType = AdType.Unknown;
                                break;
                        }

                        configItem.priority = Float.valueOf(infos[1]);
                        configItem.adId = configItemStr.substring(index);
                    } catch (NumberFormatException e) {
                        // A type or priority that is not a number leaves the type unknown or the
                        // id empty, so the item is rejected below.
                    }
                }
            }
        }

        if (configItem.adType == null || configItem.adType == AdType.Unknown || Float.isNaN(configItem.priority)
        || configItem.adId == null || configItem.adId.equals("")) {
            configItem = null;
        }

        return configItem;
    }

    /**
     * Replaces any pending restart with a new one. When it fires, it posts
     * RestartRoundRunnable(force) to the UI thread, or posts nothing if there is no activity.
     */
    public static void startRestartTimer(int delay, boolean force) {
        ToolsLogUtils.d(TAG, "endRestartTimer");
        GameTimerMgr.cancelTimer(mRestartTimer);

        ToolsLogUtils.i(TAG, "startRestartTimer delay=" + delay);
        mRestartTimer = GameTimerMgr.addOneTimeTask(() -> {
            ToolsLogUtils.d(TAG, "endRestartTimer");
            GameTimerMgr.cancelTimer(mRestartTimer);
            if (mAppActivity == null) {
                return;
            }
            mAppActivity.runOnUiThread(new RestartRoundRunnable(force));
        }, delay, TAG);

    }

    /**
     * Follows the same pattern for the request timer: one pending at a time, and
     * WaterfallAdRequestTask runs on the UI thread when it fires.
     */
    public static void startAdsTimer(int delay) {
        ToolsLogUtils.d(TAG, "endAdsTimer");
        GameTimerMgr.cancelTimer(mAdsTimer);

        ToolsLogUtils.i(TAG, "startAdsTimer delay=" + delay);
        mAdsTimer = GameTimerMgr.addOneTimeTask(() -> {
            ToolsLogUtils.d(TAG, "endAdsTimer");
            GameTimerMgr.cancelTimer(mAdsTimer);
            if (mAppActivity == null) {
                return;
            }
            mAppActivity.runOnUiThread(new WaterfallAdRequestTask());
        }, delay, TAG);
    }

    /**
     * Registers an item created elsewhere, which is then counted, shown and cleaned like the items
     * requestAd makes.
     */
    public static void addAdItem(AdmobWaterfallAdBaseItem adItem) {
        mAdItemList.add(adItem);
    }

    // 不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
