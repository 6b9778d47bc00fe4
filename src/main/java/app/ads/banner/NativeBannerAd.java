/*
 * Holds one native-ad banner slot, from the request through to showing the ad and tearing it down.
 * requestAd starts NativeAdLoadTask on a new thread and stamps the request time. initNativeAdView
 * posts view inflation to the UI thread, where populateNativeAdView fills the ad's views and
 * addBannerView places them in the target frame. setVisibility shows or hides the view while
 * adding up the time it stays visible, and on show it clears pendingDisplay and notifies both
 * managers. release stops the animations, detaches and destroys the view and ad, and clears the
 * frame and layout so that init() is needed again.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A native-ad banner slot. init() must run before requestAd(), which does nothing while no
 * activity is set.
 */
public final class NativeBannerAd extends AdItem {

    private static final String TAG = "BannerAdNative";

    /**
     * Null until init(); requestAd, impRequestNativeAds and both animation methods return early
     * while it is null.
     */
    Activity mAppActivity = null;
    /**
     * Parent that addBannerView adds the ad view to and release removes it from.
     */
    FrameLayout mFrameTarget = null;
    /**
     * Passed to AdmobAdMgr.updateLayout and then set on each ad view that is added.
     */
    private FrameLayout.LayoutParams mBannerLayoutInfo = null;
    /**
     * This field is static, so the latest init() call replaces the listener for every native
     * banner.
     */
    static AdmobBannerAdTrackListener mBannerAdTrackListener = null;//广告状态监听器

    /**
     * Set to this instance in init(). release() nulls it, so code reading it after release gets
     * null.
     */
    AdItem mAdItem = null;

    // 记录上次请求原生广告时间
    long mLastLoadNativeAdTime = 0L;
    long mNativeLoadAdCompleteTime = 0L;

    /**
     * The view currently attached; setVisibility does nothing while it is null.
     */
    NativeAdView mNativeAdView = null;
    /**
     * The loaded ad object; release detaches its paid listener and destroys it.
     */
    NativeAd mNativeAd = null;

    // 通过app主activity设置Native广告参数
    public void init(Activity activity, int index, float priority, String adUnitId,
            FrameLayout frameTarget, FrameLayout.LayoutParams layoutInfo,
            AdmobBannerAdTrackListener adTrackListener) {
        this.mAppActivity = activity;
        this.index = index;
        this.priority = priority;
        this.adUnitId = adUnitId;
        this.mFrameTarget = frameTarget;
        this.mBannerLayoutInfo = layoutInfo;
        NativeBannerAd.mBannerAdTrackListener = adTrackListener;
        // Arguments are stored without checks; a null activity leaves requestAd a no-op.
        adType = AdType.Native;
        mAdItem = this;
    }

    // 执行广告请求
    public void requestAd() {
        if (mAppActivity == null) {
            return;
        }
        ToolsLogUtils.i(TAG, "requestAd");
        this.impRequestNativeAds();
    }

    @Override
    public void setVisibility(int visibility) { // 广告显示与隐藏
        ToolsLogUtils.i(TAG, "setVisibility " + (visibility == View.VISIBLE));
        // revenueValueList is cleared on every call, even when the early returns below skip the
        // visibility change.
        revenueValueList = "";
        // The second early return means a repeated VISIBLE call does not restart lastDisplayTime,
        // so time already counted is not lost.
        if (!loaded || (mNativeAdView == null)) {
            ToolsLogUtils.i(TAG, "setVisibility isLoaded" + !loaded + ", mNativeAdView=" + mNativeAdView + ", return");
            return;
        } else if (mNativeAdView.getVisibility() == visibility) {
            ToolsLogUtils.i(TAG, "setVisibility mNativeAdView.getVisibility() == visibility, return");
            return;
        }
        long curTime = TimeUtils.currentTimeMillis();
        ToolsLogUtils.d(TAG, "setVisibility curTime=" + curTime);
        // Visible time is added only while lastDisplayTime is running; for example, shown at 1000
        // and hidden at 4000 adds 3000 to displayTime. Math.max stops a clock step backward from
        // subtracting time.
        if (lastDisplayTime > 0) {
            displayTime = displayTime + Math.max(0, (curTime - lastDisplayTime));
            ToolsLogUtils.d(TAG, "setVisibility mLastDisplayTime=" + lastDisplayTime
                    + ", mDisplayTime=" + displayTime);
        }
        // Showing starts a new span; hiding stops it by setting lastDisplayTime to 0.
        if (visibility == View.VISIBLE) {
            lastDisplayTime = curTime;
        } else {
            lastDisplayTime = 0;
        }
        ToolsLogUtils.d(TAG, "setVisibility mLastDisplayTime=" + lastDisplayTime);
        mNativeAdView.setVisibility(visibility);
        // pendingDisplay is cleared and the managers are notified only on show, never on hide.
        if (visibility == View.VISIBLE) {
            pendingDisplay = false;
            AdmobAdMgr.onBannerShowCallback();
            ToolsLogUtils.d(TAG, "setVisibility adItem.mLastDisplayTime="
                    + mAdItem.lastDisplayTime);
            BannerAdMgr.onBannerAdItemShow(mAdItem);
        }
    }

    // 释放广告内存
    @Override
    public void release() {
        // mAdItem is cleared first, before the view and ad are torn down.
        mAdItem = null;
        if (mNativeAdView != null) {
            // Animations are cleared while the view can still be searched for its child views,
            // before it is removed.
            endBreathAnim(mNativeAdView);
            mFrameTarget.removeView(mNativeAdView);
            mNativeAdView = null;
        }
        if (mNativeAd != null) {
            // The paid listener is detached before destroy(), so the destroyed ad no longer points
            // to it.
            mNativeAd.setOnPaidEventListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
        // With the frame and layout params cleared, the slot cannot show a view again until
        // init() runs.
        mFrameTarget = null;
        mBannerLayoutInfo = null;
    }

    void addBannerView(NativeAdView nativeAdView) {
        // Any exception is logged and swallowed; for example, addView throws if the frame is null
        // after release or if the view already has a parent.
        try {
            // the banner's place kept by AdmobAdMgr, as for AdView banners
            AdmobAdMgr.updateLayout(mBannerLayoutInfo);
            nativeAdView.setLayoutParams(mBannerLayoutInfo);
            mFrameTarget.addView(nativeAdView);
            mFrameTarget.requestLayout();
        } catch (Exception e) {
            ToolsLogUtils.i(TAG, "addBannerView exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears any running animation on the icon, the arrow and the call-to-action button; does
     * nothing when there is no view or no activity.
     */
    private void endBreathAnim(NativeAdView nativeAdView) {
        if (nativeAdView == null) {
            return;
        } else if (mAppActivity == null) {
            return;
        }
        ArrayList<View> noticeItems = new ArrayList<>();
        noticeItems.add(nativeAdView.findViewById(R.id.native_icon_image));
        noticeItems.add(nativeAdView.findViewById(R.id.native_img_arrow));
        noticeItems.add(nativeAdView.findViewById(R.id.native_cta_btn));
        for (View noticeItem : noticeItems) {
            noticeItem.clearAnimation();
        }
    }

    /**
     * Each call starts a fresh thread, so repeated requests can overlap.
     */
    private void impRequestNativeAds() {
        if (mAppActivity == null) { return; }
        new Thread(new NativeAdLoadTask(this)).start();
    }

    void initNativeAdView(NativeAd nativeAd) {
        // Inflating the view runs on the UI thread, through NativeAdInflateRunnable.
        mAppActivity.runOnUiThread(new NativeAdInflateRunnable(this, nativeAd));
    }

    // Populates a {@link NativeAdView} object with data from a given {@link NativeAd}.
    void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Every asset view is registered on the NativeAdView before setNativeAd at the end, so the
        // SDK knows which views show which assets.
        TextView headlineView = adView.findViewById(R.id.native_title);
        adView.setHeadlineView(headlineView);
        headlineView.setSelected(true);                     // 开启滚动
        // Clicks go to the btn_mask view, while the visible button text is set separately on
        // native_cta_btn.
        adView.setCallToActionView(adView.findViewById(R.id.btn_mask));
        Button ctaButton = adView.findViewById(R.id.native_cta_btn);
        adView.setIconView(adView.findViewById(R.id.native_icon_image));
        adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ImageView imageView = adView.findViewById(R.id.native_image);
        // requireNonNull throws if the ad has no media content; the image is downsampled to fit
        // inside the view.
        Glide.with(mAppActivity.getApplicationContext())
                .load(Objects.requireNonNull(nativeAd.getMediaContent()).getMainImage())
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .into(imageView);
        ToolsLogUtils.i(TAG, "populateNativeAdView Headline=" + nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ToolsLogUtils.i(TAG, "populateNativeAdView CallToAction=" + nativeAd.getCallToAction());
        // A missing call to action hides the click view with INVISIBLE, which keeps its layout
        // space.
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ctaButton.setText(nativeAd.getCallToAction());
        }
        // An icon with no view is skipped; a missing icon uses GONE, so unlike the store and
        // rating it gives up its space.
        if (adView.getIconView() == null) {
        } else if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            Glide.with(mAppActivity.getApplicationContext())
                    .load(nativeAd.getIcon().getDrawable())
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .into((ImageView) Objects.requireNonNull(adView.getIconView()));
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (adView.getStoreView() == null) {
        } else if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // The store image is shown only together with the store text.
        View storeimgView = adView.findViewById(R.id.ad_storeimg);
        if (storeimgView == null) {
        } else if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
            storeimgView.setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            storeimgView.setVisibility(View.VISIBLE);
        }
        // A missing rating hides the bar but keeps its space; otherwise the Double rating is
        // narrowed to a float.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Starts two looping animations: the arrow pulses sideways and the call-to-action button
     * pulses in size. endBreathAnim stops them.
     */
    void startBreathAnim(NativeAdView nativeAdView) {
        if (nativeAdView == null) {
            return;
        } else if (mAppActivity == null) {
            return;
        }
        // 箭头动画
        //多个Animation的组合
        View arrowView = nativeAdView.findViewById(R.id.native_img_arrow);
        // Scales X from 100% to 90% and back around the center, leaving Y alone; at 600 ms each
        // way with REVERSE, one full pulse takes 1200 ms and repeats forever.
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(600);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        // Moves X from -24% to +6% of the arrow's own width in step with the scale; for a 100 px
        // arrow that is -24 px to +6 px.
        Animation tranAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.24f,// 如果fromXType为ABSOLUTE，那么既是起点X坐标；如果为RELATIVE_TO_SELF或者RELATIVE_TO_PARENT，那么就是起点的相对位置
                Animation.RELATIVE_TO_SELF, 0.06f,// fromX结束的位置
                Animation.RELATIVE_TO_SELF, 0.0f,// 这个与上面意义相仿，一个表示Y轴方向，一个表示X轴方向
                Animation.RELATIVE_TO_SELF, 0.0f);
        tranAnim.setDuration(600);
        tranAnim.setRepeatCount(Animation.INFINITE);
        tranAnim.setRepeatMode(Animation.REVERSE);
        // true makes both animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnim);   //两种动画组合在一起做
        animationSet.addAnimation(tranAnim);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());//加速器
        arrowView.startAnimation(animationSet);
        // 按钮缩放动画
        View btnView = nativeAdView.findViewById(R.id.native_cta_btn);
        // Unlike the arrow, the button shrinks on both axes to 90% around its center, on the same
        // 600 ms endless reversing cycle.
        Animation btnScaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        btnScaleAnim.setDuration(600);
        btnScaleAnim.setRepeatCount(Animation.INFINITE);
        btnScaleAnim.setRepeatMode(Animation.REVERSE);
        btnScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        btnView.startAnimation(btnScaleAnim);
    }
}
