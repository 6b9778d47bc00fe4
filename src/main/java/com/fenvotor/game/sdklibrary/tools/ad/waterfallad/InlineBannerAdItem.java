/*
 * Holds one inline banner ad in the waterfall. configure binds it to an activity, a target frame
 * and a listener, and requestAd posts a load runnable to the UI thread. doShowAd inflates the
 * layout on a worker thread, lays it out on the UI thread, and finally runs the show task. Showing
 * starts a countdown that onPause and onResume stop and restart. A separate one-shot timer later
 * reveals the close button, which only then dismisses the ad. The helper tasks read and write this
 * item's package-private fields directly, so those fields are state shared between them, and
 * destroy cancels both timers before removing the views.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.ScheduledFuture;

public final class InlineBannerAdItem extends AdmobWaterfallAdBaseItem {

    // 外部传入的数据，内部不用管理生命周期
    Activity mAppActivity = null;
    /**
     * Parent frame that receives the dimming mask layout; destroy removes the mask from it again.
     */
    FrameLayout mFrameTarget = null;

    // 广告 Banner 相关
    FrameLayout mBaseMaskLayout = null;
    
    TextView mNativeCountdownText = null;
    Button mNativeReturnButton = null;
    private Button mMaskButton = null;
    private FrameLayout mNativeReturnParent = null;
    ImageView mNativeReturnButtonBg = null;
    /**
     * False while the close button is hidden, so return-button taps are ignored;
     * ShowCloseButtonTask sets it true and each new show resets it to false.
     */
    boolean mIsReturnNative = false;
    long mLastLoadAdTime = 0;

    String TAG = "WaterfallAdIB";
    String TraceKey = "req_water_fall_ad";

    // 监听器
    AdmobWaterfallAdListener mListener = null;

    // 内联管理的数据
    FrameLayout mContentView = null;
    AdView mLoadAdView = null;
    boolean mIsLoaded = false;
    /**
     * Set to this item by configure and handed to every listener callback.
     */
    AdmobWaterfallAdBaseItem mAdItem = null;

    // 倒计时相关
    private ScheduledFuture<?> mCountdownTimer = null;
    /**
     * Countdown length in milliseconds given to the countdown task; onResume restarts the
     * countdown with whatever value it holds.
     */
    long mLeftDisplayTime = 15000;
    private ScheduledFuture<?> mShowCloseTimer = null;
    boolean mFirstRequestFinish = false;

    private void endCountdown() {
        ToolsLogUtils.d(TAG, "endCountdown");
        GameTimerMgr.cancelTimer(mCountdownTimer);
    }

    private void endShowCloseTimer() {
        ToolsLogUtils.d(TAG, "endShowCloseTimer");
        GameTimerMgr.cancelTimer(mShowCloseTimer);
    }

    // 广告相关
    private void impRequestInlineBannerAd() {
        if (mAppActivity == null) {
            return;
        }

        ToolsLogUtils.i(TAG, "impRequestInlineBannerAd");
        // The load runnable is posted to the UI thread, where Android requires view work to
        // happen.
        mAppActivity.runOnUiThread(new InlineBannerLoadRunnable(this));
    }

    // 倒计时 UI 初始化
    final void initCountdownUI() {
        // Must run after mContentView is inflated, because every view here is looked up inside it;
        // the close button and its background start hidden until the close timer shows them.
        mNativeCountdownText = mContentView.findViewById(R.id.ad_countdown);
        mNativeReturnParent = mContentView.findViewById(R.id.return_button_parent);
        mNativeReturnButtonBg = mContentView.findViewById(R.id.return_button_bg);
        if (mNativeReturnButtonBg != null) {
            mNativeReturnButtonBg.setVisibility(View.GONE);
        }

        mNativeReturnButton = mContentView.findViewById(R.id.returnButton);
        // A layout without a return button skips the listener and sizing, so ShowCloseButtonTask
        // later finds a null button.
        if (mNativeReturnButton == null) {
            return;
        }

        mNativeReturnButton.setVisibility(View.GONE);
        mNativeReturnButton.setOnClickListener(new ReturnButtonClickListener(this));

        // Assumes the parent and background views exist whenever the button does, since their
        // params are read without null checks.
        FrameLayout.MarginLayoutParams rbpLayoutParams = (FrameLayout.MarginLayoutParams) mNativeReturnParent.getLayoutParams();
        FrameLayout.MarginLayoutParams rbLayoutParams = (FrameLayout.MarginLayoutParams) mNativeReturnButton.getLayoutParams();
        FrameLayout.MarginLayoutParams rbgLayoutParams = (FrameLayout.MarginLayoutParams) mNativeReturnButtonBg.getLayoutParams();
        // The configured close size is scaled against a baseline of 32. A size of 48 with a 64 px
        // button gives a ratio of 1.5, so the parent, button and background all become 96 px
        // squares.
        float adSizeRatio = WaterfallAdMgr.getNativeAdCloseSize() / 32.0f;
        int newSize = (int) (rbLayoutParams.width * adSizeRatio);

        rbpLayoutParams.width = newSize;
        rbpLayoutParams.height = newSize;
        rbLayoutParams.width = newSize;
        rbLayoutParams.height = newSize;
        rbgLayoutParams.width = newSize;
        rbgLayoutParams.height = newSize;

        mNativeReturnParent.setLayoutParams(rbpLayoutParams);
        mNativeReturnButton.setLayoutParams(rbLayoutParams);
        mNativeReturnButtonBg.setLayoutParams(rbgLayoutParams);
    }

    // 布局相关
    private void initInlineBannerView(Runnable onReadyRunnable) {
        // Inflation runs on a new thread. The inflate task then posts the layout step, and after
        // it onReadyRunnable, back to the UI thread.
        new Thread(new InlineBannerInflateTask(this, onReadyRunnable)).start();
    }

    final void startCountdown() {
        // Cancelling first keeps only one countdown alive when onResume or a new show calls this
        // again.
        endCountdown();
        mCountdownTimer = GameTimerMgr.addCountDownTask(0, mLeftDisplayTime, 1000L, new InlineBannerCountdownTickListener(this), TAG);
    }

    final void startShowCloseTimer(int delayMs) {
        ToolsLogUtils.i(TAG, "startShowCloseTimer delay=" + delayMs);
        // Any pending close timer is cancelled, so calling again restarts the delay rather than
        // adding a second reveal.
        endShowCloseTimer();
        mShowCloseTimer = GameTimerMgr.addOneTimeTask(() -> {
            // The callback clears its own handle first, then posts ShowCloseButtonTask so the
            // button views are changed on the UI thread.
            endShowCloseTimer();
            mAppActivity.runOnUiThread(new ShowCloseButtonTask(this));
        }, delayMs, TAG);
    }

    /**
     * 关联 Activity 等外部资源
     */
    public void configure(Activity activity, boolean isGuaranteeAd, int index, float requestPriority, String adUnitId, FrameLayout frameTarget, AdmobWaterfallAdListener listener, long concurrencyIndex, int curRound) {
        mAppActivity = activity;
        mIsGuaranteeAd = isGuaranteeAd;
        mIndex = index;
        mPriority = requestPriority;
        mAdUnitId = adUnitId;
        mFrameTarget = frameTarget;
        mListener = listener;
        mConcurrencyIndex = concurrencyIndex;
        mCurRound = curRound;
        // Fixed type label for every item of this kind.
        mAdType = "inlineBannerAd";
        mAdItem = this;
    }

    /**
     * 销毁内联管理的数据和Activity等外部数据的关联
     */
    @Override
    public void destroy() {
        // A torn-down ad has no countdown or close button left to time.
        endCountdown();
        endShowCloseTimer();
        // The views are torn down only while an ad view exists, so a second call does nothing.
        if (mLoadAdView != null) {
            mLoadAdView.setAdListener(null);
            mLoadAdView.setOnPaidEventListener(null);

            mFrameTarget.removeView(mBaseMaskLayout);
            mBaseMaskLayout = null;

            mLoadAdView.destroy();
            mLoadAdView = null;
            mContentView = null;
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void doShowAd(String revenueValueList) {
        // Without a configured activity nothing is shown and the listener is not told.
        if (mAppActivity == null) {
            return;
        }

        ToolsLogUtils.i(TAG, "doShowAd revenueValueList=" + revenueValueList);
        if (mAppActivity != null) {
            mRevenueValueList = revenueValueList;
            // ShowInlineBannerTask runs only as the onReady step, after inflation and layout have
            // succeeded; a layout failure destroys the item instead.
            initInlineBannerView(new ShowInlineBannerTask(this));
        }
    }

    /**
     * 广告是否加载成功，加载成功才能进行显示操作
     */
    @Override
    public boolean isAdLoaded() {
        return mIsLoaded;
    }

    /**
     * 广告显示后的Activity的onPause
     */
    @Override
    public void onPause() {
        // Only the countdown stops here; the close-button timer keeps running while paused.
        endCountdown();
    }

    /**
     * 广告显示后的Activity的onResume
     */
    @Override
    public void onResume() {
        startCountdown();
    }

    /**
     * 触发或处理加载请求
     */
    @Override
    public void requestAd() {
        if (mAppActivity == null) {
            return;
        }

        ToolsLogUtils.i(TAG, "requestAd");
        impRequestInlineBannerAd();
    }

    /**
     * Returns the window width in dp, computed as the pixel width divided by density and
     * truncated. On API 30 and later the current window bounds replace the display-metrics width.
     * For example, 1080 px at density 2.75 gives 392 dp.
     */
    public final int getScreenWidthDp() {
        int widthPixels;
        float density;
        DisplayMetrics outMetrics = mAppActivity.getResources().getDisplayMetrics();
        widthPixels = outMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            widthPixels = mAppActivity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        density = outMetrics.density;
        return (int) (widthPixels / density);
    }
}
