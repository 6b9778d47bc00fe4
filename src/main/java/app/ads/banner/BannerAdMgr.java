/*
 * Static controller for the bottom banner. It parses a config string into an ordered list of ad
 * slots, creates native or normal banner items from those slots, and keeps every created item in
 * mBannerAdItemList. A one-shot timer posts AdsTimerRunnable to the UI thread, and load callbacks
 * feed back here: success resets the slot index and failure count, while failure removes the item
 * and restarts the timer with a delay that can grow. Visibility depends on the visible, can-show
 * and enabled flags and is applied on the UI thread through refreshBanner. init must run first,
 * since the request methods read the slots, activity and container it sets.
 */
package app.ads.banner;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import app.util.TimeUtils;
import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.RemoteConfigMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public abstract class BannerAdMgr {
    // 广告配置 最大展示时间  毫秒
    static long mMaxShowTime = 30000;
    private static String mConfigStr = "";
    static Activity mAppActivity = null;
    private static final String TAG = "BannerAd";
    /**
     * Stays 0 when no slot parses; it is the modulus in increaseIndex and the divisor in the
     * failure backoff, so both need at least one parsed slot.
     */
    static int mAdConfigCount = 0;
    public static final int DEFAULT_INDEX = 0;

    // View容器
    private static FrameLayout mFrameTarget = null;

    // 批量加载好的广告列表 多优先级
    static List<AdItem> mBannerAdItemList = new ArrayList<AdItem>();

    /**
     * Order matters: layout params and show time are set before the slots are parsed.
     * setBannerEnabled(mEnabled) runs last, and because its argument equals mEnabled, it never
     * starts the timer here and only refreshes the display.
     */
    public static void init(Activity activity, FrameLayout target, String configStr, AdmobBannerAdTrackListener listener) {
        mAppActivity = activity;
        mFrameTarget = target;
        mConfigStr = configStr;
        mBannerAdTrackListener = listener;
        initBannerLayoutInfo();
        initShowTime();
        initAdsConfig();
        setBannerEnabled(mEnabled);
    }

    // 广告是否显示
    static boolean mBannerVisible = false;
    static boolean mBannerCanShow = true;

    // 广播位置 默认底部居中
    private static FrameLayout.LayoutParams mBannerLayoutInfo = null;

    // 是否经历了点击广告的跳转
    private static boolean mIsClickAdAndJump = false;

    // 广告监听
    private static AdmobBannerAdTrackListener mBannerAdTrackListener = null;
    // 广告回调数据
    private static String mRevenueValueList = "";

    // 自动广告
    static boolean mEnabled = false;
    /**
     * Slot to request next. It advances cyclically after each request and returns to 0 on any
     * successful load.
     */
    static int mAdIndex = DEFAULT_INDEX;
    static boolean mIsAdsConfigInit = false;

    /**
     * Slots in config-string order, indexed by mAdIndex; each request method overwrites the chosen
     * slot's adType with the kind it actually requested.
     */
    static List<AdConfig> mAdsConfigs = new ArrayList<AdConfig>();
    private static ScheduledFuture<?> mAdsTimer;
    private static ScheduledFuture<?> mShowCountdownTimer;

    /**
     * Calls cancelTimer on the previous handle before scheduling a new one, so repeated calls keep
     * only the latest delay. When the task fires, it posts AdsTimerRunnable to the UI thread, or
     * does nothing if no activity has been set.
     */
    public static void startAdsTimer(long delay) {
        ToolsLogUtils.d(BannerAdMgr.TAG, "startAdsTimer delay=" + delay);

        ToolsLogUtils.d(BannerAdMgr.TAG, "endAdsTimer");
        GameTimerMgr.cancelTimer(mAdsTimer);
        mAdsTimer = GameTimerMgr.addOneTimeTask(() -> {
            ToolsLogUtils.d(BannerAdMgr.TAG, "endAdsTimer");
            GameTimerMgr.cancelTimer(mAdsTimer);

            Activity act = BannerAdMgr.mAppActivity;
            if (act == null) {
                return;
            }

            act.runOnUiThread(new AdsTimerRunnable());
        }, delay, BannerAdMgr.TAG);
    }

    static boolean mPauseRequestAd = false;

    public static void pauseRequestAd() {
        ToolsLogUtils.i(BannerAdMgr.TAG, "pauseRequestAd");
        mPauseRequestAd = true;
    }

    public static void resumeRequestAd() {
        ToolsLogUtils.i(BannerAdMgr.TAG, "resumeRequestAd");
        mPauseRequestAd = false;
    }


    /**
     * Needs a non-empty mAdsConfigs. The item is added to the list before requestAd, so a failure
     * callback's remove finds it. isLastConfig is true only for the last config in the cycle, and the
     * load-fail backoff reads it.
     */
    static void requestNormalBannerAd() {
        NormalBannerAd banner = new NormalBannerAd();
        AdConfig curConfig = mAdsConfigs.get(mAdIndex);
        // Overwrites the slot's parsed type, so a slot parsed as native is recorded as normal once
        // this method picks it.
        curConfig.adType = AdType.Normal;

        int index = BannerAdMgr.mAdIndex;
        float priority = curConfig.priority;
        String id = curConfig.adId;
        // 是否最后一个配置
        banner.isLastConfig = (index + 1) == mAdConfigCount;

        // Index, priority and unit id come from the current slot; the activity, container, layout
        // params and listener are shared by all items.
        banner.init(mAppActivity, index, priority, id, mFrameTarget, mBannerLayoutInfo, mBannerAdTrackListener);
        // 开始请求
        mBannerAdItemList.add(banner);
        // The item is already in the list here, so a callback fired during requestAd finds it.
        banner.requestAd();

        // Advances after the request, so the next call takes the following slot; with 3 slots the
        // index goes 0, 1, 2, 0.
        increaseIndex();
    }

    /**
     * Same flow as requestNormalBannerAd, but with a native item. isLastConfig again marks only the
     * last config.
     */
    static void requestNativeBannerAd() {
        NativeBannerAd banner = new NativeBannerAd();
        AdConfig curConfig = mAdsConfigs.get(mAdIndex);
        // Same overwrite as the normal path: the chosen slot is recorded as native.
        curConfig.adType = AdType.Native;

        int index = BannerAdMgr.mAdIndex;
        float priority = curConfig.priority;
        String id = curConfig.adId;
        // 是否最后一个配置
        banner.isLastConfig = (index + 1) == mAdConfigCount;

        banner.init(mAppActivity, index, priority, id, mFrameTarget, mBannerLayoutInfo, mBannerAdTrackListener);
        // 开始请求
        mBannerAdItemList.add(banner);
        banner.requestAd();

        increaseIndex();
    }

    static void endShowCountdownTimer() {
        ToolsLogUtils.d(BannerAdMgr.TAG, "endShowCountdownTimer");
        GameTimerMgr.cancelTimer(mShowCountdownTimer);
    }

    /**
     * Cancels any running countdown before starting a new one that reports to
     * CountdownTickListener. Any exception is caught and only logged, so callers never see a
     * failure.
     */
    static void startShowCountdownTimer(long delay) {
        try {
            ToolsLogUtils.i(BannerAdMgr.TAG, "startShowCountdownTimer delay=" + delay);
            endShowCountdownTimer();

            mShowCountdownTimer = GameTimerMgr.addCountDownTask(0, delay, 1000, new CountdownTickListener(), BannerAdMgr.TAG);

        } catch (Exception ex) {
            ex.printStackTrace();
            ToolsLogUtils.e(BannerAdMgr.TAG, "startNativeUpdateTimer ex=" + ex.getMessage());
        }
    }

    // 是否有显示或者显示中的Ad
    public static boolean hasShowingAdItem() {
        // Any loaded item counts, even one still waiting for its view, so this turns true as soon
        // as a load succeeds.
        for (AdItem ad : mBannerAdItemList) {
            if (ad.loaded) {
                return true;
            }
        }
        return false;
    }

    // 获取展示中的Ad
    static AdItem getCurShowAdItem() {
        // The displayed item is loaded, has its view ready and is no longer pending; the first
        // such item in list order is returned, or null if none matches.
        for (AdItem ad : mBannerAdItemList) {
            if (!ad.loaded) {
                continue;
            }

            if (!ad.viewReady) {
                continue;
            }

            if (ad.pendingDisplay) {
                continue;
            }

            return ad;
        }
        return null;
    }

    // 获取下一个要展示的Ad
    static AdItem getNextShowAdItem() {
        AdItem retAd = null;
        // Starting at Integer.MAX_VALUE means any parsed priority, which is at most 9999, wins the
        // first comparison. Ties keep the earlier item because the test is strict; for example,
        // pending priorities 2 and 9999 select the priority-2 item.
        float priority = Integer.MAX_VALUE;
        for (AdItem ad : mBannerAdItemList) {
            if (!ad.loaded) {
                continue;
            }

            if (!ad.viewReady) {
                continue;
            }

            if (!ad.pendingDisplay) {
                continue;
            }

            // 数值越小 优先级越高
            if (ad.priority < priority) {
                retAd = ad;
                priority = ad.priority;
            }

        }
        return retAd;
    }

    // 赋予一个默认值，在这个值上过滤不显示的广告
    public static void setBannerVisible(boolean b) {
        ToolsLogUtils.i(BannerAdMgr.TAG, "setBannerVisible b=" + b);
        mBannerVisible = b;

        // Tracked whenever visibility is set, in either direction, while no item has loaded yet.
        if (!hasShowingAdItem()) {
            FirebaseAnalyticsMgr.trackEvent("No_Banner_Ad");
        }

        // 刷新显示
        refreshBanner();
    }

    // 是否需要底部Banner广告
    public static void setBannerCanShow(boolean b) {
        ToolsLogUtils.i(BannerAdMgr.TAG, "setBannerCanShow b=" + b);
        mBannerCanShow = b;

        // 刷新显示
        refreshBanner();
    }

    // Banner高度
    public static float getNormalBannerHeight() {
        // Returns the height of the first normal item in the list, whether it has loaded or not,
        // and 50 when the list has no normal item.
        for (AdItem ad : mBannerAdItemList) {
            if (ad.adType == AdType.Normal) {
                NormalBannerAd nb = (NormalBannerAd) ad;
                return nb.getBannerHeight();
            }
        }
        return 50;
    }

    // 清理资源
    public static void clearBannerAdItems() {
        // 把banner的子view删除
        for (AdItem ad : mBannerAdItemList) {
            ad.release();
        }
        mBannerAdItemList.clear();

        if (mBannerLayoutInfo != null) {
            mBannerLayoutInfo = null;
        }
    }


    public static boolean isBannerEnabled() {
        return mEnabled;
    }

    /**
     * Starts the request timer only on a false-to-true change, and only when nothing is
     * requesting, queued or showing. The display is refreshed in every case.
     */
    public static void setBannerEnabled(boolean enabled) {
        ToolsLogUtils.i(BannerAdMgr.TAG, "setBannerEnabled enabled=" + enabled);
        // 为开启才开启自动广告 并且 没有广告
        if (enabled) {
            if (!mEnabled) {
                // 没请求中广告 并且 没有排队广告 并且 没展示广告
                if (!hasRequestingAdItem()) {
                    if (getNextShowAdItem() == null) {
                        if (getCurShowAdItem() == null) {
                            // 开启定时器
                            startAdsTimer(0);
                        }
                    }
                }
            }
        }
        mEnabled = enabled;

        // 刷新显示
        refreshBanner();
    }

    // 初始化从配置类中获取的Ads配置列表
    private static void initAdsConfig() {
        // Each ';' entry needs a 'c' after its first character. The ad id is the text from that
        // 'c' on, and the first character picks the kind: '0' for native, '3' for normal; any
        // other entry is skipped.
        String[] arrConfig = mConfigStr.split(";");
        for (int i = 0; i < arrConfig.length; i++) {
            String s = arrConfig[i];
            int index = s.indexOf('c');
            if (index <= 0) {
                continue;
            }

            String adId = s.substring(index);
            String sType = s.substring(0, 1);

            // 获取提供的配置索引
            int priority = i + 1;
            if (priority == arrConfig.length) {
                priority = 9999;
            }
            switch (sType) {
                case "0":
                    AdConfig nativeAd = new AdConfig();
                    nativeAd.adType = AdType.Native;
                    nativeAd.adId = adId;
                    nativeAd.priority = priority;
                    ToolsLogUtils.i(BannerAdMgr.TAG, "initAdsConfig 0 item=" + nativeAd);
                    mAdsConfigs.add(nativeAd);
                    break;
                case "3":
                    AdConfig normalAd = new AdConfig();
                    normalAd.adType = AdType.Normal;
                    normalAd.adId = adId;
                    normalAd.priority = priority;
                    ToolsLogUtils.i(BannerAdMgr.TAG, "initAdsConfig 3 item=" + normalAd);
                    mAdsConfigs.add(normalAd);
                    break;
                default:
                    break;
            }
        }

        // Only when at least one slot was parsed are the index reset, the count set and the config
        // marked ready; an empty result leaves all three untouched.
        if (mAdsConfigs.size() > 0) {
            mAdIndex = 0;
            mIsAdsConfigInit = true;
            mAdConfigCount = mAdsConfigs.size();
            ToolsLogUtils.i(TAG, "initAdsConfig mAdConfigCount=" + mAdConfigCount);
        }
    }

    public static boolean isPauseRequestAd() {
        return mPauseRequestAd;
    }

    private static void increaseIndex() {
        mAdIndex = (mAdIndex + 1) % mAdConfigCount;
    }

    private static void resetIndex() {
        mAdIndex = DEFAULT_INDEX;
    }


    /**
     * Allows showing again at once, but the click-and-jump mark stays set for about 1000 more ms.
     */
    public static void resumeAfterAdClick() {
        setBannerCanShow(true);
        delayResetIsClickAdAndJump();
    }

    private static void delayResetIsClickAdAndJump() {
        ToolsLogUtils.i(BannerAdMgr.TAG, "delayResetIsClickAdAndJump");
        GameTimerMgr.addOneTimeTask(() -> mIsClickAdAndJump = false, 1000, TAG);
    }

    public static boolean isClickAdAndJump() {
        return mIsClickAdAndJump;
    }

    public static void markClickAdAndJump() {
        // 打上点击广告然后跳转的标记
        mIsClickAdAndJump = true;
    }

    /**
     * All visibility changes go through BannerVisibilityRunnable on the UI thread; before init
     * sets the activity, this does nothing.
     */
    public static void refreshBanner() {
        Activity act = mAppActivity;
        if (act == null) {
            return;
        }
        act.runOnUiThread(new BannerVisibilityRunnable());
    }

    public static void onBannerAdItemShow(AdItem adItem) {
        ToolsLogUtils.i(TAG, "onBannerAdItemShow adItem=" + adItem);
        // 取出来显示后，要判断没有马上要显示的广告，就开启定时器
        if (getNextShowAdItem() == null) {
            // 开启定时器
            startAdsTimer(0);
        }
    }

    /**
     * A success ends any backoff: the failure count and next request time go to 0, and the next
     * request starts again from the first parsed slot.
     */
    public static void onBannerAdItemLoaded(AdItem adItem) {
        ToolsLogUtils.i(TAG, "onBannerAdItemLoaded adItem=" + adItem);
        // 成功加载，要把错误次数重置
        mConsecutiveFailureNum = 0;
        mNextRequestTime = 0;

        resetIndex();
        refreshBanner();
    }

    /**
     * Backoff applies only when failures have reached the slot count and the failing item is the
     * last slot; the delay is min(failures / count * 5, 60) seconds using integer division. For
     * example, 3 slots with 6 failures give 6 / 3 * 5 = 10 s, and from 36 failures on the delay
     * stays at 60 s. In every other case the timer restarts with delay 0.
     */
    public static void onBannerAdItemLoadFail(AdItem adItem) {
        ToolsLogUtils.i(TAG, "onBannerAdItemLoadFail adItem=" + adItem);

        mConsecutiveFailureNum++;

        // 全部拿完之后 间隔会越来越大 上限为60秒
        long limitTime = 0;
        if (mConsecutiveFailureNum >= mAdConfigCount) {
            if (adItem.isLastConfig) {
                // 加载失败 要等待重新请求
                // 防止死循环加载广告
                limitTime = (long) Math.min((mConsecutiveFailureNum / mAdConfigCount) * 5, 60) * 1000;
                long curTime = TimeUtils.currentTimeMillis();
                mNextRequestTime = curTime + limitTime;
            }
        }

        // 先把这个自己去掉，减少遍历数量
        mBannerAdItemList.remove(adItem);
        startAdsTimer(limitTime);
    }

    private static int mConsecutiveFailureNum = 0;
    /**
     * Set only by the backoff, in TimeUtils milliseconds, and cleared to 0 on success.
     */
    static long mNextRequestTime = 0;

    /**
     * An item counts as in flight until its requestFinished flag is set.
     */
    private static boolean hasRequestingAdItem() {
        for (AdItem ad : mBannerAdItemList) {
            if (!ad.requestFinished) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built once: wrap-content params anchored to the bottom centre and passed to every item
     * through init.
     */
    private static void initBannerLayoutInfo() {
        if (mBannerLayoutInfo != null) {
            return;
        }

        // 底部居中
        mBannerLayoutInfo = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT

        );
        mBannerLayoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    /**
     * Remote config is read only when AdmobAdMgr.useRemoteConfig() is true; null, empty or "0"
     * keeps the current value. Text that Integer.valueOf rejects is logged, and the old value is
     * kept.
     */
    private static void initShowTime() {
        // 从指定位置获取过期时间
        String rcStr = "";
        if (AdmobAdMgr.useRemoteConfig()) {
            rcStr = RemoteConfigMgr.getString("bannershowtime");
        }

        ToolsLogUtils.i(BannerAdMgr.TAG, "initShowTime rcStr=" + rcStr);

        if ((rcStr == null) || rcStr.equals("") || rcStr.equals("0")) {
            // 使用默认的
            rcStr = String.valueOf(mMaxShowTime);
            ToolsLogUtils.i(BannerAdMgr.TAG, "getConfigStr LocalConfig rcStr=" + rcStr);
        }

        try {
            mMaxShowTime = Integer.valueOf(rcStr);
            ToolsLogUtils.i(TAG, "initShowTime mMaxShowTime=" + mMaxShowTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToolsLogUtils.e(TAG, "initShowTime fail. ex=" + ex.getMessage());
        }
    }

    /**
     * The size is computed once and cached. Before init it returns a 0x0 size without caching. The
     * width in dp is the window width in pixels divided by density; for example, 1080 px at
     * density 3.0 gives 360, which is passed to the portrait anchored adaptive size.
     */
    public static AdSize getAdSize() {
        if (null == mAppActivity) {
            return new AdSize(0, 0);
        }

        if (mAdSize != null) {
            return mAdSize;
        }

        // 用屏幕宽度计算广告宽度
        DisplayMetrics dm = new DisplayMetrics();
        // API 30 and later read the current window bounds; older versions fill the metrics from
        // the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = mAppActivity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float density = mAppActivity.getResources().getDisplayMetrics().density;
            dm.widthPixels = bounds.width();
            dm.heightPixels = bounds.height();
            dm.density = density;
        } else {
            mAppActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        float widthPixels = dm.widthPixels;
        float density = dm.density;

        int adWidth = (int) (widthPixels / density);

        mAdSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(mAppActivity, adWidth);
        return mAdSize;
    }

    private static AdSize mAdSize = null;
}
