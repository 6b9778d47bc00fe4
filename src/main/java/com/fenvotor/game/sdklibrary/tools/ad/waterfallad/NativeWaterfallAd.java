/*
 * Manages one native ad slot in an ad waterfall. init records the slot's settings and fills the
 * layout style list. requestAd starts a load on a new thread. showNativeAd either reports a failed
 * show on the UI thread when nothing is loaded, or builds the ad view on a new thread and passes
 * it a show runnable. A single ad is shown inside a half-transparent mask added to the target
 * frame. Three timers (countdown, mask delay, close-button delay) are each cancelled before a
 * restart. destroy cancels all three, removes the views and destroys the ad objects, and isMainAd
 * decides which item of a double-screen pair reports failures and owns the shared parent view.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

/*
 * 瀑布流原生广告
 */
public final class NativeWaterfallAd extends AdmobWaterfallAdBaseItem {
    
    /**
     * Used to post work to the UI thread and to create the mask layout; requestAd, showNativeAd
     * and the load request return at once while it is null, so init must run first.
     */
    Activity mAppActivity = null;
    /** 原生广告父容器 */
    FrameLayout mFrameTarget = null;
    long mLastLoadNativeAdTime = 0;

    /**
     * Also passed as the tag to every GameTimerMgr task this class schedules.
     */
    String TAG = "WaterfallAd";
    String TraceKey = "req_water_fall_ad";
    
    /** 广告监听 */
    AdmobWaterfallAdListener mListener = null;
    /** 背景遮罩 */
    private FrameLayout mBaseMaskLayout = null;
    /** 原生广告对象 */
    NativeAd mNativeAd = null;
    /** 原生广告view对象 */
    NativeAdView mNativeAdView = null;
    /** 广告布局 */
    private FrameLayout.LayoutParams mNativeLayoutInfo = null;
    /** 倒计时文本 */
    TextView mNativeCountdownText = null;
    /** 原生广告关闭按钮 */
    Button mNativeReturnButton = null;
    /** mask关闭按钮 */
    Button mMaskButton = null;
    /** 原生广告关闭按钮父容器 */
    FrameLayout mNativeReturnParent = null;
    /** 原生广告关闭按钮背景 */
    ImageView mNativeReturnButtonBg = null;

    boolean mIsReturnNative = false;
    /** 广告是否已经加载成功 */
    boolean mIsLoaded = false;
    
    /**
     * Set to this in init and passed to every listener callback, so the listener always receives
     * this item.
     */
    AdmobWaterfallAdBaseItem mAdItem = null;

    /** 是否双屏原生广告 */
    boolean mIsDouble = false;
    /** 双屏索引值，1为主广告 */
    int mDoubleIndex = -1;
    /** 父容器view */
    View mParentAdView = null;
    
    /** 原生广告倒计时Timer */
    private ScheduledFuture<?> mCountdownTimer = null;
    /** 剩余显示时间 毫秒 */
    long mLeftDisplayTime = 5000;
    /** 遮罩延迟显示Timer */
    private ScheduledFuture<?> mMaskTimer = null;
    
    /** 广告布局风格id */
    int mStyleId = -1;
    /** 展示关闭Timer */
    private ScheduledFuture<?> mShowCloseTimer = null;
    
    /** 原生广告布局list */
    private List<Integer> mStyleResIdList = new ArrayList<>();
    
    public NativeWaterfallAd() {
        super();
    }

    /**
     * Must be called before requestAd or any show. It fills the base-class fields, marks the item
     * as "nativeAd" and builds the style list that getNativeAdResId indexes into.
     */
    public final void init(Activity appActivity, boolean isGuaranteeAd, int index, float priority, String adUnitId, FrameLayout frameTarget, AdmobWaterfallAdListener listener, long concurrencyIndex, int curRound) {
        this.mAppActivity = appActivity;
        this.mIsGuaranteeAd = isGuaranteeAd;
        this.mIndex = index;
        this.mPriority = priority;
        this.mAdUnitId = adUnitId;
        this.mFrameTarget = frameTarget;
        this.mListener = listener;
        this.mConcurrencyIndex = concurrencyIndex;
        mCurRound = curRound;
        
        mAdType = "nativeAd";
        
        this.mAdItem = this;
        
        initStyleResIdList();
    }
    
    /**
     *  是否左关闭按钮
     */
    final boolean isCloseButtonOnLeft() {
        // Only the ad_unified layout has its close button on the left; every other style id,
        // including the initial -1, gives false.
        return mStyleId == R.layout.ad_unified;
    }

    /**
     * 原生广告是否全屏
     */
    private boolean isStyleFullScreen() {
        // Every style except ad_unified counts as full screen, including -1 before a style is set,
        // and addNativeAdView then gives the ad MATCH_PARENT size.
        return mStyleId != R.layout.ad_unified;
    }
    
    /**
     * 预加载原生广告
     */
    private void impRequestNativeAds() {
        if(mAppActivity == null) return;
        ToolsLogUtils.i(TAG, "impRequestNativeAds index=" + mIndex);
        // Loading runs on a fresh thread through NativeAdLoader, which receives this item, so this
        // call returns before the load finishes.
        new Thread(new NativeAdLoader(this)).start();
    }

    /**
     * 初始化原生广告view
     */
    private void initNativeAdView(NativeAd nativeAd, Runnable runnable) {
        // View setup runs on a fresh thread; the show runnable is handed over together with the ad
        // rather than run here.
        new Thread(new NativeAdViewInitRunnable(this, nativeAd, runnable)).start();
    }

    @Override
    public final void requestAd() {
        if(mAppActivity == null) return;
        ToolsLogUtils.i(TAG, "requestAd");
        impRequestNativeAds();
    }

    /**
     * 获取ad对象
     */
    public final NativeAd getNativeAd() {
        return mNativeAd;
    }

    /**
     * 展示原生广告
     * @param isDouble 是否是双屏
     * @param doubleIndex 双屏index
     * @param parentAdView 父容器view
     * @param revenueValueList 广告收益
     */
    public final void showNativeAd(boolean isDouble, int doubleIndex, View parentAdView, String revenueValueList) {
        if(mAppActivity == null) return;
        ToolsLogUtils.i(TAG, "doShowAd revenueValueList=" + revenueValueList);
        
        if(mAppActivity != null) {
            ToolsLogUtils.i(TAG, "showNative isDouble=" + isDouble + ", doubleIndex=" + doubleIndex + ", parentView=" + parentAdView + ", revenueValueList=" + revenueValueList);
            // These fields are stored first because isMainAd, populateNativeAdView,
            // addNativeAdView and destroy all read them.
            this.mIsDouble = isDouble;
            this.mDoubleIndex = doubleIndex;
            this.mParentAdView = parentAdView;
            mRevenueValueList = revenueValueList;
            // Set even when the show fails just below.
            mHasShowed = true;
            ToolsLogUtils.i(TAG, "showNative");
            // Without a loaded ad, the show is marked completed and a failure is posted to the UI
            // thread. Otherwise the view is built from mNativeAd with NativeAdShowRunnable.
            if(!mIsLoaded) {
                ToolsLogUtils.i(TAG, "no full ad");
                mHasShowCompleted = true;
                mAppActivity.runOnUiThread(new MainAdShowFailRunnable(this));
            }
            else {
                Runnable runnable = new NativeAdShowRunnable(this);
                initNativeAdView(mNativeAd, runnable);
            }
        }
    }
    
    /**
     * 添加原生广告容器view
     */
    final void addNativeAdView(NativeAdView nativeAdView) {
        try {
            // Double-screen items add no mask and no view here; for them, destroy removes
            // mParentAdView through the main item instead.
            if(mIsDouble) {
                return;
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBaseMaskLayout = new FrameLayout(mAppActivity);
            // The mask fills the target frame and handles touches through
            // NativeAdMaskTouchListener.
            mBaseMaskLayout.setOnTouchListener(new NativeAdMaskTouchListener(this));
            // Black at alpha 128 of 255, about half opaque, dims the content behind the ad.
            int maskColor = Color.argb(128, 0, 0, 0);
            mBaseMaskLayout.setBackgroundColor(maskColor);
            mBaseMaskLayout.setLayoutParams(params);
            mFrameTarget.addView(mBaseMaskLayout);
            // Full-screen styles fill the mask, while ad_unified wraps its content; both are
            // centred.
            if(isStyleFullScreen()) {
                mNativeLayoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            else {
                mNativeLayoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            mNativeLayoutInfo.gravity = Gravity.CENTER;
            nativeAdView.setLayoutParams(mNativeLayoutInfo);
            mBaseMaskLayout.addView(nativeAdView);
            nativeAdView.setVisibility(View.VISIBLE);
            mFrameTarget.requestLayout();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * 广告获得焦点
     */
    @Override
    public final void onResume() {
        // Each resume starts a new countdown from the current value of mLeftDisplayTime, and a
        // pause cancels it.
        startCountdown();
    }
    
    /**
     * 广告失去焦点 
     */
    @Override
    public final void onPause() {
        endCountdown();
    }

    /**
     * 展示失败
     */
    public final void onShowFailed() {
        // Every failure marks the show completed, but only the main item notifies the listener, so
        // a double pair reports at most one failure through this path.
        mHasShowCompleted = true;
        if(isMainAd()) {
            mListener.onAdShowFail(null, mAdItem);
        }
    }
    
    /**
     * 展示成功
     */
    public final void onShowSucceeded() {
        // Unlike onShowFailed, this reports for every item, main or not.
        mListener.onAdShow(mAdItem);
    }
    
    /**
     * 结束倒计时
     */
    private void endCountdown() {
        ToolsLogUtils.d(TAG, "endCountdown");
        GameTimerMgr.cancelTimer(mCountdownTimer);
    }

    /**
     * 结束遮罩延迟显示倒计时
     */
    private void endMaskTimer() {
        ToolsLogUtils.d(TAG, "endMaskTimer");
        GameTimerMgr.cancelTimer(mMaskTimer);
    }
    
    /**
     * 结束展示关闭定时器
     */
    private void endShowCloseTimer() {
        ToolsLogUtils.d(TAG, "endShowCloseTimer");
        GameTimerMgr.cancelTimer(mShowCloseTimer);
    }

    /**
     * 开始倒计时
     */
    final void startCountdown() {
        // Cancelling first keeps at most one countdown per item; calling twice replaces the timer
        // instead of stacking a second one.
        endCountdown();
        // With the default 5000 ms and a step of 1000, a fresh countdown spans five one-second
        // steps.
        mCountdownTimer = GameTimerMgr.addCountDownTask(0, mLeftDisplayTime, 1000, new NativeAdCountdownTickListener(this), TAG);
    }
    
    /**
     * 开始遮罩延迟显示定时器
     */
    final void startMaskTimer(int delayTime) {
        ToolsLogUtils.i(TAG, "startMaskTimer delay=" + delayTime);
        endMaskTimer();
        // The one-shot task cancels its own handle first, then passes the view work to the UI
        // thread through MaskHideRunnable.
        mMaskTimer = GameTimerMgr.addOneTimeTask(() -> {
            endMaskTimer();
            mAppActivity.runOnUiThread( new MaskHideRunnable(this) );
        }, delayTime, TAG);
    }

    /**
     * 开始展示关闭定时器
     */
    final void startShowCloseTimer(int delayTime) {
        ToolsLogUtils.i(TAG, "startShowCloseTimer delay=" + delayTime);
        endShowCloseTimer();
        // Works like the mask timer: it clears its own handle, then MaskHideRunnable's counterpart
        // CloseButtonShowRunnable shows the close button on the UI thread.
        mShowCloseTimer = GameTimerMgr.addOneTimeTask(() -> {
            endShowCloseTimer();
            mAppActivity.runOnUiThread( new CloseButtonShowRunnable(this) );
        }, delayTime, TAG);
    }
    
    /**
     * 移除广告
     */
    @Override
    public final void destroy() {
        // A torn-down ad has no countdown, mask or close button left to time.
        endCountdown();
        endMaskTimer();
        endShowCloseTimer();

        // Exactly one view is removed from the frame. It is the mask, which holds the ad view,
        // when one exists. Otherwise it is the main double item's parent view, or else a single
        // item's bare ad view. A non-main double item removes nothing.
        if(mBaseMaskLayout != null) {
            mFrameTarget.removeView(mBaseMaskLayout);
            mBaseMaskLayout = null;
        }
        else {
            if(isMainAd() && mParentAdView != null) {
                mFrameTarget.removeView(mParentAdView);
            }
            else {
                if(!mIsDouble) {
                    if(mNativeAdView != null) {
                        mFrameTarget.removeView(mNativeAdView);
                    }
                }
            }
        }

        // The main item of a double pair destroys both NativeAdViews in the parent, ad_view_1 and
        // ad_view_2, so the second item only releases its own NativeAd below.
        if(isMainAd() && mParentAdView != null) {
            ((NativeAdView)mParentAdView.findViewById(R.id.ad_view_1)).destroy();
            ((NativeAdView)mParentAdView.findViewById(R.id.ad_view_2)).destroy();
            mParentAdView = null;
        }

        // In double mode the item's view belongs to the parent and is destroyed above, not here.
        if(!mIsDouble && mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }

        // The paid-event listener is cleared before destroy, so the released ad keeps no reference
        // to it.
        if(mNativeAd != null) {
            mNativeAd.setOnPaidEventListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public final boolean isNativeAd() {
        return true;
    }

    @Override
    public final boolean isMainAd() {
        // Example: a single ad gives true; a double item with index 1 gives true; a double item
        // with index 2 gives false. The default index -1 is harmless because mIsDouble is then
        // false.
        return !mIsDouble || (mIsDouble && mDoubleIndex == 1);
    }
    
    @Override
    public final boolean isDouble() { return mIsDouble; }
    
    @Override
    public final boolean isAdLoaded() { return mIsLoaded; }
    
    /**
     * 初始化原生广告布局list
     */
    private void initStyleResIdList() {
        // Order matters, because getNativeAdResId maps a style index to a position in this list: 0
        // is ad_unified, and 1 to 6 are full-screen layouts.
        mStyleResIdList.add(R.layout.ad_unified);
        mStyleResIdList.add(R.layout.ad_native_full_new_1);
        mStyleResIdList.add(R.layout.ad_native_full_new_2);
        mStyleResIdList.add(R.layout.ad_native_full_new_3);
        mStyleResIdList.add(R.layout.ad_native_full_admob_1);
        mStyleResIdList.add(R.layout.ad_native_full_admob_2);
        mStyleResIdList.add(R.layout.ad_native_full_admob_3);
    }

    /**
     * 获取原生广告Layoutxml的文件id
     */
    final int getNativeAdResId() {
        // Picks one style index at random from the list supplied by WaterfallAdMgr, with equal
        // odds for each entry.
        List<Integer> styleIndexList = WaterfallAdMgr.getNativeStyleIndexList();
        int count = styleIndexList.size();
        ToolsLogUtils.i(TAG, "getNativeAdResId styleCount=" + count);
        int styleIndex = 0;
        if(count > 0) {
            // Math.random() lies in [0,1), so index is 0 to count-1. For example, count 3 and a
            // random value of 0.7 give index 2.
            int index = (int)(Math.random()*count);
            ToolsLogUtils.i(TAG, "getNativeAdResId index=" + index);
            styleIndex = styleIndexList.get(index);
            ToolsLogUtils.i(TAG, "getNativeAdResId styleIndex=" + styleIndex);
        }

        // Clamped to the list bounds: an empty list gives 0 (ad_unified), an index of 9 becomes 6,
        // and -2 becomes 0.
        styleIndex = Math.max(0, styleIndex);
        styleIndex = Math.min(styleIndex, mStyleResIdList.size() - 1);
        return mStyleResIdList.get(styleIndex);
    }

    /**
     * 给NativeAdView赋值
     */
    final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ToolsLogUtils.i(TAG, "populateNativeAdView");
        int imageViewId;
        int titleId;
        int descId;
        int callToActionId;
        int iconId;
        // Double index 1 uses the "_1" view ids, and any other double index uses the "_2" ids. All
        // cases share ad_body.
        if(mIsDouble) {
            if(mDoubleIndex == 1) {
                imageViewId = R.id.ad_media_1;
                titleId = R.id.ad_headline_1;
                descId = R.id.ad_body;
                callToActionId = R.id.ad_call_to_action_1;
                iconId = R.id.ad_app_icon_1;
            }
            else {
                imageViewId = R.id.ad_media_2;
                titleId = R.id.ad_headline_2;
                descId = R.id.ad_body;
                callToActionId = R.id.ad_call_to_action_2;
                iconId = R.id.ad_app_icon_2;
            }
        }
        else {
            imageViewId = R.id.ad_media;
            titleId = R.id.ad_headline;
            descId = R.id.ad_body;
            callToActionId = R.id.ad_call_to_action;
            iconId = R.id.ad_app_icon;
        }

        adView.setMediaView(adView.findViewById(imageViewId));
        TextView headlineView = adView.findViewById(titleId);
        adView.setHeadlineView(headlineView);
        headlineView.setSelected(true);
        adView.setBodyView(adView.findViewById(descId));
        // A double item uses its slot's button. A single layout prefers a bottom_jump_mask overlay
        // as the click target when it has one.
        if(mIsDouble) {
            adView.setCallToActionView(adView.findViewById(callToActionId));
        }
        else {
            View callToActionMask = adView.findViewById(R.id.bottom_jump_mask);
            if(callToActionMask != null) {
                adView.setCallToActionView(callToActionMask);
            }
            else {
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            }
        }
        adView.setIconView(adView.findViewById(iconId));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        if(adView.getHeadlineView() != null) {
            ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
            // Media content is set only inside the headline check, together with the headline
            // text.
            Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
        }

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if(adView.getBodyView() != null) {
            // A missing body is made INVISIBLE, which keeps its space in the layout, whereas a
            // missing icon below is made GONE.
            if(nativeAd.getBody() == null) {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
            }
            else {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if(adView.getCallToActionView() != null) {
            if(mIsDouble) {
                // In double mode a missing call to action is hidden. In single mode its visibility
                // is left unchanged when the text is null.
                if(nativeAd.getCallToAction() == null) {
                    Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
                }
                else {
                    Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }
            else {
                if(nativeAd.getCallToAction() != null) {
                    Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                    // When the click target may be the mask overlay, the text goes into
                    // ad_call_to_action_text; without that view, the target is cast to Button.
                    TextView callToActionText = adView.findViewById(R.id.ad_call_to_action_text);
                    if(callToActionText != null) {
                        callToActionText.setText(nativeAd.getCallToAction());
                        callToActionText.getParent().requestLayout();
                    }
                    else {
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                }
            }
        }
        
        if(adView.getIconView() != null) {
            // The optional fake icon gets the same drawable and is shown or hidden together with
            // the real icon.
            ImageView fakeIcon = adView.findViewById(R.id.ad_app_icon_fake);
            if(nativeAd.getIcon() == null) {
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
                if(fakeIcon != null) {
                    fakeIcon.setVisibility(View.GONE);
                }
            }
            else {
                // Glide is bound to the application context and downsamples with CENTER_INSIDE.
                Glide.with(mAppActivity.getApplicationContext())
                     .load(nativeAd.getIcon().getDrawable())
                     .downsample(DownsampleStrategy.CENTER_INSIDE)
                     .into((ImageView) Objects.requireNonNull(adView.getIconView()));
                adView.getIconView().setVisibility(View.VISIBLE);
                if(fakeIcon != null) {
                    Glide.with(mAppActivity.getApplicationContext())
                     .load(nativeAd.getIcon().getDrawable())
                     .downsample(DownsampleStrategy.CENTER_INSIDE)
                     .into(fakeIcon);
                    fakeIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        if(adView.getPriceView() != null) {
            if(nativeAd.getPrice() == null) {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
            }
            else {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if(adView.getStoreView() != null) {
            if(nativeAd.getStore() == null) {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
            }
            else {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        // This repeats the store text handling for layouts with a store image. Because it calls
        // requireNonNull on the store view, a layout with ad_storeimg must also contain ad_store.
        View storeImg = adView.findViewById(R.id.ad_storeimg);
        if(storeImg != null) {
            if(nativeAd.getStore() == null) {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
                storeImg.setVisibility(View.GONE);
            }
            else {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                storeImg.setVisibility(View.VISIBLE);
            }
        }

        if(adView.getStarRatingView() != null) {
            // A missing rating hides the RatingBar; otherwise its value is converted to float for
            // setRating.
            if(nativeAd.getStarRating() == null) {
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
            }
            else {
                ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if(adView.getAdvertiserView() != null) {
            if(nativeAd.getAdvertiser() == null) {
                Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
            }
            else {
                ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
        // setNativeAd runs after every asset view is registered and filled.
        ToolsLogUtils.i(TAG, "populateNativeAdView setNativeAd");

        // Get the video controller for the ad.
        VideoController vc = Objects.requireNonNull(nativeAd.getMediaContent()).getVideoController();
        // Media content must be non-null, or requireNonNull on the line above throws first. Video
        // lifecycle callbacks are attached only when the ad has a video.
        if(nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            ToolsLogUtils.i(TAG, "populateNativeAdView hasVideoContent");
            vc.setVideoLifecycleCallbacks(new VideoStatusCallback(this));
        }
        else {
            ToolsLogUtils.i(TAG, "Video status: Ad does not contain a video asset.");
        }
    }
    
    /**
     * 在主线程移除广告
     */
    public final void dismissOnUiThread() {
        // Does nothing if init has not supplied an activity; otherwise hiding runs on the UI
        // thread through NativeAdHideRunnable.
        if(mAppActivity != null) {
            mAppActivity.runOnUiThread( new NativeAdHideRunnable(this) );
        }
    }

    @Override
    public final void doShowAd(String revenueValueList) {
        // Shows as a single-screen ad, with double index 0 and no parent view.
        showNativeAd(false, 0, null, revenueValueList);
    }
    
    public final void setNativeAdView(NativeAdView nativeAdView) {
        // Stores the view that destroy later removes and destroys for a single ad.
        this.mNativeAdView = nativeAdView;
    }

}
