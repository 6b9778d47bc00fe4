/*
 * Static state and entry points for rewarded-video ads. init parses a semicolon-separated config
 * into an ordered list of ad units. A one-shot timer drives requestRewardedAds, which posts
 * RewardedAdLoadTask to the UI thread; the load callbacks then walk that list and re-arm the
 * timer. Loaded ads are cached in mVideoAdContainerList, and showRewardedAds picks the unshown one
 * with the smallest priority unless a waterfall full-screen ad ranks higher. The package-private
 * fields are shared state that the task and callback classes read and write.
 */
package app.openad;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.DeviceMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.AdSortItem;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.AdmobWaterfallAdBaseItem;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.util.TimeUtils;
import app.util.ValueLog;

public abstract class VideoAdManager {

    private static final String TAG = "VideoAd";
    /**
     * init compares DeviceMgr.getTotalMemory() to this with <=, choosing the low-memory video
     * config at or below it.
     */
    private static final int MIDDLE_MEMORY_DEVICE_MB = 2048; // 2048M内存

    public final static int DEFAULT_ZERO = 0;

    /**
     * Cached ads; callbacks index it with mShowedVideoAdIndex, and a shown ad is removed on
     * dismiss or show failure.
     */
    static List<VideoAdContainer> mVideoAdContainerList = new ArrayList<>();

    private static long mLastLoadVideoAdTime = DEFAULT_ZERO;

    private static int mLoadVideoAdInterval = 3000;
    /**
     * List index of the ad being shown, set by RewardedAdShowTask; -1 before any show.
     */
    static int mShowedVideoAdIndex = -1;

    static Activity mAppActivity = null;

    /**
     * Only the first entry is read, by onAdFailedToLoad, as the number of tries per unit before
     * moving on.
     */
    static final int[] MAX_TRY_TIMES_LIST = new int[]{1, 5};
    /**
     * 15000 ms wait before retrying after a failed load, skipped for a no-fill while online.
     */
    static int mFailRequestDelayTime = 5 * 3 * 1000;

    // 视频广告Id 列表
    static List<AdSortItem> mVideoAdUnitIdList = new ArrayList<>();

    // 视频广告载入时间
    static long mLoadVideoAdTime = TimeUtils.currentTimeMillis();
    static String mEventName = "";
    static String mRevenueValueList = "";
    static int mAdUnitIdIndex = 0;

    /**
     * Set only when init parses at least one unit.
     */
    static int mAdUnitIdCount = 0;
    private static ScheduledFuture<?> mVideoAdsTimer = null;
    static boolean mIsRewardVideoAdsWatched = false;
    /**
     * True from a request until its load callback or an error path clears it; it blocks
     * overlapping requests.
     */
    static boolean mIsRequestVideoAdsLoad = false;
    static int mIndexLoadTimes = 0;
    static boolean mIsShowingAd = false;
    static boolean mIsRealShowingAd = false;
    private static String mConfigStr = "";
    static AdmobVideoAdTrackListener mVideoAdTrackListener = null;
    private static boolean mPauseRequestAd = false;

    public static void init(Activity app, String waterfallConfigStr, String videoConfigStrNormal, String videoConfigStrLow, AdmobVideoAdTrackListener listener) {
        ToolsLogUtils.i(TAG, "initData");
        mAppActivity = app;
        mConfigStr = waterfallConfigStr;
        // The waterfall config always comes first, and the low or normal video config is appended
        // directly after it.
        if (DeviceMgr.getTotalMemory() <= MIDDLE_MEMORY_DEVICE_MB) {
            mConfigStr += videoConfigStrLow;
        } else {
            mConfigStr += videoConfigStrNormal;
        }

        mVideoAdTrackListener = listener;
        String rcStr = mConfigStr;
        String[] divList;
        boolean hasError = false;
        String errStr = "";
        ToolsLogUtils.i(TAG, "initVideoAdUnitIdList rcStr=" + rcStr);
        mVideoAdUnitIdList.clear();
        // Each ';'-separated item is parsed; bad items are skipped, and only the last bad one is
        // reported to analytics.
        divList = rcStr.split(";");
        for (int i = 0; i < divList.length; i++){
            AdSortItem configItem = WaterfallAdMgr.parseConfigItem(divList[i]);
            if(null == configItem){
                hasError = true;
                errStr = divList[i];
                ToolsLogUtils.e(TAG, "initWaterfallAdsConfig configItem error str="+divList[i]);
            }else{
                ToolsLogUtils.i(TAG, "initWaterfallAdsConfig configItem="+configItem.toString());
                mVideoAdUnitIdList.add(configItem);
            }
        }
        if(hasError){
            FirebaseAnalyticsMgr.trackMultiEvent("Event_Error", "type;value", "Ad_Config_Item_Error;" + errStr);
        }

        if (mVideoAdUnitIdList.size() > DEFAULT_ZERO) {
            mAdUnitIdIndex = DEFAULT_ZERO;
            mAdUnitIdCount = mVideoAdUnitIdList.size();
            ValueLog.logValue(new StringBuilder("initWaterfallAdsConfig mAdUnitIdCount="), mAdUnitIdCount, TAG);
        }
    }

    // #############  视频广告相关

    // 是否已经载入视频广告
    public static boolean hasVideoAd() {
        return getShowVideoAdContainer() != null;
    }

    // 视频广告是否在播放时
    public static boolean isRealShowingAd() {
        return mIsRealShowingAd;
    }

    // 视频广告是否在播放时
    public static boolean isShowingAd() {
        return mIsShowingAd;
    }

    /**
     * mIsRealShowingAd clears at once, while mIsShowingAd stays true for one more second, so
     * isShowingAd still reports showing just after close.
     */
    static void delayResetIsShowingAd() {
        mIsRealShowingAd = false;
        GameTimerMgr.addOneTimeTask(() -> mIsShowingAd = false,
                1000, TAG);
    }

    /**
     * Detaches the listeners from every cached ad and empties the cache; no reload is scheduled
     * here.
     */
    public static void releaseVideoAds() {
        for (VideoAdContainer container :
                mVideoAdContainerList) {
            RewardedAd rewardedAd = container.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.setOnPaidEventListener(null);
                rewardedAd.setFullScreenContentCallback(null);
            }
        }
        mVideoAdContainerList.clear();
    }

    public static void pauseRequestAd() {
        ToolsLogUtils.i(TAG, "pauseRequestAd");
        mPauseRequestAd = true;
    }

    public static void requestRewardedAds() {
        ToolsLogUtils.i(TAG, "admob requestRewardedAds");
        // The checks run in order: no activity, request in flight, recent request with an ad
        // cached, then pause, which reschedules in 5000 ms instead of dropping the request.
        if (null == mAppActivity) {
            return;
        }
        if (mIsRequestVideoAdsLoad) {
            return;
        }

        // 已有视频广告且距离上次请求不足3秒时，不再请求
        if (hasVideoAd() && (mLoadVideoAdTime + mLoadVideoAdInterval > TimeUtils.currentTimeMillis())) {
            // Example: with an ad cached and the last load at t, a call at t+2000 ms returns here,
            // while a call at t+3000 ms proceeds.
            return;
        }

        if (mPauseRequestAd) {
            startVideoAdTimer(5000, false);
            return;
        }

        // Set before the 750 ms delay, so repeated calls in that window are ignored.
        mIsRequestVideoAdsLoad = true;
        GameTimerMgr.addOneTimeTask(VideoAdManager::loadRewardedAdOnUiThread
                , 750L, TAG);
    }

    /**
     * Scans linearly for the unshown container with the strictly smallest priority; ties keep the
     * earlier one, and null means none qualifies.
     */
    static VideoAdContainer getShowVideoAdContainer() {
        VideoAdContainer ret = null;
        float priority = Integer.MAX_VALUE;
        for (VideoAdContainer t : mVideoAdContainerList) {
            if (!t.shown && t.priority < priority) {
                priority = t.priority;
                ret = t;
            }
        }
        return ret;
    }

    public static void resumeRequestAd() {
        ToolsLogUtils.i(TAG, "resumeRequestAd");
        mPauseRequestAd = false;
    }

    /**
     * 是否需要先显示全屏广告
     */
    private static boolean hasHigherPriorityFullAd() {
        // Smaller priority wins; the full-screen ad is preferred only when strictly smaller, so
        // ties go to the rewarded video.
        VideoAdContainer showVideoAdContainer = getShowVideoAdContainer();
        float fVideo = showVideoAdContainer == null ? Integer.MAX_VALUE : showVideoAdContainer.priority;
        AdmobWaterfallAdBaseItem fullAdItem = WaterfallAdMgr.pickBestAd(false);
        float fFull = fullAdItem == null ? Integer.MAX_VALUE : fullAdItem.getPriority();
        ToolsLogUtils.d(TAG, "showRewardedAds! full's priority=" + fFull + ", video's priority=" + fVideo);
        return fullAdItem != null && fFull < fVideo;
    }

    private static void loadRewardedAdOnUiThread() {

        if (null == mAppActivity) {
            return;
        }
        mAppActivity.runOnUiThread(new RewardedAdLoadTask());
    }

    // 开启/重置广告加载时间，重新计算时间
    public static void startVideoAdTimer(int delayMS, boolean fastRestart) {
        ToolsLogUtils.i(TAG, "startVideoAdTimer delay=" + delayMS + ", force=" + fastRestart);
        ToolsLogUtils.d(TAG, "endVideoAdTimer");
        // Each call replaces the pending timer task, so the latest delay wins.
        GameTimerMgr.cancelTimer(mVideoAdsTimer);
        mVideoAdsTimer = GameTimerMgr.addOneTimeTask(() -> {
            ToolsLogUtils.d(TAG, "endVideoAdTimer");
            GameTimerMgr.cancelTimer(mVideoAdsTimer);

            // When the task fires, it acts on the first case that holds: no network retries after
            // AdmobAdMgr's no-network delay, background without fast restart waits 10000 ms, and
            // pause waits 5000 ms. Only otherwise is a request made. fastRestart is carried into
            // each retry.
            if (!FunctionMgr.isNetworkConnected()) {
                ToolsLogUtils.i(TAG, "startVideoAdTimer no network");
                // 没有网络不请求
                startVideoAdTimer(AdmobAdMgr.getNoNetworkDelayTime(), fastRestart);
            } else if (!fastRestart && !WaterfallAdMgr.isAppInForeground()) {
                startVideoAdTimer(10000, fastRestart);
            } else if (mPauseRequestAd) {
                ToolsLogUtils.i(TAG, "startAdsTimer pauseRequestAd");
                startVideoAdTimer(5000, fastRestart);
            } else {
                requestRewardedAds();
            }
        }, delayMS, TAG);
    }

    public static boolean isRequestPaused() {
        return mPauseRequestAd;
    }

    public static void showRewardedAds(String eventName, String revenueValue) {

        if (null == mAppActivity) {
            return;
        }
        // When a waterfall ad stands in for rewarded video and ranks higher, that ad is shown
        // instead and no rewarded show starts.
        if(AdmobAdMgr.isWaterfallAdAsRewardedVideo() && hasHigherPriorityFullAd()){
            WaterfallAdMgr.doShowAd(revenueValue, false, true);
            return;
        }
        if (hasVideoAd()) {
            ToolsLogUtils.d(TAG, "showRewardedAds! has video");
            mAppActivity.runOnUiThread(new RewardedAdShowTask(eventName, revenueValue));
        } else {
            ToolsLogUtils.d(TAG, "showRewardedAds! has not video");
            mIsRewardVideoAdsWatched = false;
            mIsRequestVideoAdsLoad = false;
            AdmobAdMgr.onRewardedAdCanceledCallback();
            startVideoAdTimer(0, true);
        }
    }



}
