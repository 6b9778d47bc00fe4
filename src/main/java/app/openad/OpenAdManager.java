/*
 * Shows a ready waterfall native ad as a full-screen app-open ad inside the frame given to setup.
 * tryShowAd checks the activity and mCanShowOpenAd. showNativeAd then checks that no other ad is
 * up, that no banner jump is pending and that enough time has passed since the last close. If so,
 * it posts AddMaskViewTask, stores the ad in static fields after a timer delay, and posts
 * ShowNativeAdTask, which builds the view through initNativeAdView. The static fields are the
 * state shared with the task and listener classes in this package, so setup must run before any
 * show.
 */
package app.openad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.fenvotor.game.sdklibrary.tools.AppOpenAdsCloseRunnable;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobAppOpenAdTrackListener;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.NativeWaterfallAd;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.banner.BannerAdMgr;
import app.util.TimeUtils;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

public abstract class OpenAdManager {
    /**
     * Gates tryShowAd and every mask add or remove.
     */
    static boolean mCanShowOpenAd = true;
    static String TAG = "WaterfallAdOpen";
    /**
     * -1 means setAppResIds has not supplied an id, and populateNativeAdView then keeps the
     * layout's own icon or text.
     */
    private static int mAppIconResId = -1;
    private static int mAppNameResId = -1;
    static Activity mAppActivity;
    static FrameLayout mFrameTarget;
    static AdmobAppOpenAdTrackListener mAppOpenAdTrackListener;
    /**
     * Minimum gap in milliseconds between the last close and a new show.
     */
    private static long mShowAdInterval = 4000L;
    private static ScheduledFuture<?> mDelayShowTimer;
    /**
     * Holds the list from the latest showNativeAd call; PaidEventListener sends it with each paid
     * event.
     */
    static String mRevenueValueList = "";
    /**
     * ShowNativeAdTask sets it on the UI thread, and the return button or a failed show clears it;
     * while it is set, showNativeAd refuses another ad.
     */
    static boolean mShowingNativeAd = false;

    static NativeAd mNativeAd = null;
    static NativeWaterfallAd mNativeAdItem = null;
    static NativeAdView mNativeAdView = null;

    private static FrameLayout.LayoutParams mNativeLayoutInfo = null;
    private static TextView mNativeBackText = null;
    private static Button mNativeReturnButton = null;
    static Button mMaskButton1 = null;
    static Button mMaskButton2 = null;
    static View mMaskView = null;
    /**
     * It is zero before any close, so the first interval check always passes.
     */
    static long mLastCloseAdTime = 0L;

    public OpenAdManager() {
    }

    /**
     * Must be called before tryShowAd. The activity runs the UI tasks, and the frame receives both
     * the mask and the ad view.
     */
    public static void setup(Activity appActivity, FrameLayout frameTarget, AdmobAppOpenAdTrackListener trackListener) {
        mAppActivity = appActivity;
        mFrameTarget = frameTarget;
        mAppOpenAdTrackListener = trackListener;
    }

    /**
     * The view is added after the mask, so it is drawn above it; a failure is logged rather than
     * thrown.
     */
    private static void addNativeAdView(NativeAdView nativeAdView) {
        try {
            nativeAdView.setLayoutParams(mNativeLayoutInfo);
            mFrameTarget.addView(nativeAdView);
            mFrameTarget.requestLayout();
        } catch (Exception ex) {
            ToolsLogUtils.e(TAG, "addNativeAdView ex=" + ex.getMessage());
            ex.printStackTrace();
        }

    }

    public static void showNativeAd(String revenueValueList) {
        NativeWaterfallAd waterfallAd = WaterfallAdMgr.getReadyNativeAd();
        if (mAppActivity != null) {
            mRevenueValueList = revenueValueList;
            ToolsLogUtils.i(TAG, "showNative revenueValueList=" + revenueValueList);
            // An ad already on screen is left alone, but the code still falls through to the
            // bottom, which removes the mask and posts the close runnable.
            if (mShowingNativeAd) {
                ToolsLogUtils.i(TAG, "native open ad showing");
            } else if (!WaterfallAdMgr.isShowingAd() && !VideoAdManager.isShowingAd()) {
                if (BannerAdMgr.isClickAdAndJump()) {
                    ToolsLogUtils.i(TAG, "click banner and jump");
                } else {
                    // Example: a last close at 10000 and now 13999 gives 3999, which is below
                    // 4000, so nothing is shown.
                    long interval = TimeUtils.currentTimeMillis() - mLastCloseAdTime;
                    if (interval < mShowAdInterval) {
                        ToolsLogUtils.i(TAG, "interval too small. interval=" + interval);
                    } else {
                        // Both the wrapper and its underlying ad must exist; otherwise "no native
                        // ad" is logged and the cleanup below runs.
                        if (waterfallAd != null && waterfallAd.getNativeAd() != null) {
                            if (mAppActivity != null && mCanShowOpenAd) {
                                mAppActivity.runOnUiThread(new AddMaskViewTask());
                            }

                            // Short delay so the mask view is in place before the ad is shown
                            GameTimerMgr.addOneTimeTask(() -> {
                                // The fields are set here, before ShowNativeAdTask is posted last,
                                // so that task reads this ad. mNativeAdView is cleared so that a
                                // failed inflate leaves it null and the task takes its failure
                                // branch.
                                mNativeAdItem = waterfallAd;
                                mNativeAd = mNativeAdItem.getNativeAd();
                                mNativeAdView = null;
                                mNativeAdItem.setHasShowed(true);
                                mNativeAdItem.setIsShowAsAppOpenAd(true);
                                mAppActivity.runOnUiThread(new ShowNativeAdTask());
                            }, 100L, TAG);
                            // Returning skips the cleanup below, so the mask stays until
                            // HideNativeAdTask or a failed show removes it.
                            return;
                        }

                        ToolsLogUtils.i(TAG, "no native ad");
                    }
                }
            } else {
                ToolsLogUtils.i(TAG, "showing other ads");
            }
        }

        // This is reached on every path that did not schedule a show.
        if (mAppActivity != null && mCanShowOpenAd) {
            mAppActivity.runOnUiThread(new RemoveMaskViewTask());
        }
        // The game still hears that the app-open step is over.
        FunctionMgr.runOnGLThread(new AppOpenAdsCloseRunnable());
    }

    /**
     * Runs on the UI thread from ShowNativeAdTask and needs mNativeAdItem to be set. It builds
     * full-screen params, inflates and fills the view, hooks up the paid-event listener, adds the
     * view to the frame and wires the return and mask buttons.
     */
    static void initNativeAdView(NativeAd nativeAd) {
        try {
            mNativeLayoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mNativeLayoutInfo.gravity = Gravity.FILL;
            // Passing false leaves the view unattached; addNativeAdView adds it after
            // populateNativeAdView has filled its assets.
            NativeAdView nativeAdView = (NativeAdView) mAppActivity.getLayoutInflater().inflate(R.layout.ad_native_open, mFrameTarget, false);
            String adUnitId = mNativeAdItem.getAdUnitId();
            mNativeAdView = nativeAdView;
            nativeAd.setOnPaidEventListener(new PaidEventListener(adUnitId));
            populateNativeAdView(nativeAd, nativeAdView);
            addNativeAdView(nativeAdView);
            mNativeBackText = nativeAdView.findViewById(R.id.txt_back);
            mNativeReturnButton = nativeAdView.findViewById(R.id.btn_back);
            mNativeReturnButton.setOnClickListener(new ReturnButtonClickListener());
            mMaskButton1 = nativeAdView.findViewById(R.id.btn_mask_1);
            mMaskButton1.setOnClickListener(new MaskButtonClickListener());
            mMaskButton2 = nativeAdView.findViewById(R.id.btn_mask_2);
            mMaskButton2.setOnClickListener(new MaskButtonClickListener());
        } catch (Exception ex) {
            ToolsLogUtils.e(TAG, "onNativeAdLoaded layout exception=" + ex.getMessage());
            ex.printStackTrace();
            mNativeAdItem.destroy();
            if (mAppActivity != null && mCanShowOpenAd) {
                mAppActivity.runOnUiThread(new RemoveMaskViewTask());
            }
        }

    }

    private static void endDelayShowTimer(String revenueValueList) {
        ToolsLogUtils.d(TAG, "endDelayShowTimer");
        GameTimerMgr.cancelTimer(mDelayShowTimer);
        tryShowAd(revenueValueList);
    }

    /**
     * Registers each layout child with the NativeAdView so the SDK can track it, fills in the
     * assets, and only then calls setNativeAd. A missing call-to-action, rating or advertiser
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE.
     */
    private static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.media_ad));
        TextView headlineView = adView.findViewById(R.id.txt_name);
        adView.setHeadlineView(headlineView);
        // Selecting the headline lets it scroll if the layout sets marquee ellipsizing.
        headlineView.setSelected(true);
        adView.setCallToActionView(adView.findViewById(R.id.btn_call_to_action));
        adView.setIconView(adView.findViewById(R.id.img_ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.rb_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.txt_advertiser));
        ImageView appIconView = adView.findViewById(R.id.img_app_icon);
        if (mAppIconResId != -1) {
            Glide.with(mAppActivity.getApplicationContext()).load(mAppIconResId).into(appIconView);
        }

        TextView backText = adView.findViewById(R.id.txt_back);
        if (mAppNameResId != -1) {
            backText.setText(mAppNameResId);
        }

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        // requireNonNull throws if the layout lacks the view, and the catch in initNativeAdView
        // turns that into a failed show.
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            // Glide loads the ad's icon drawable, scaled down to fit inside the icon view.
            Glide.with(mAppActivity.getApplicationContext())
                    .load(nativeAd.getIcon().getDrawable())
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .into((ImageView) Objects.requireNonNull(adView.getIconView()));
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        // Only ads with video content get VideoEndCallback, which just logs when playback ends.
        VideoController vc = Objects.requireNonNull(nativeAd.getMediaContent()).getVideoController();
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoEndCallback());
        } else {
            ToolsLogUtils.i(TAG, "Video status: Ad does not contain a video asset.");
        }

    }

    /**
     * ShowNativeAdTask starts this after a successful show; when it finishes,
     * MaskCountdownListener hides both mask buttons.
     */
    static void startMaskCountdown() {
        GameTimerMgr.addCountDownTask(0L, 500L, 100L, new MaskCountdownListener(), TAG);
    }

    /**
     * Passing -1 for either id keeps the layout's default; the values apply to the next view that
     * is populated.
     */
    public static void setAppResIds(int appIconResId, int appNameResId) {
        mAppIconResId = appIconResId;
        mAppNameResId = appNameResId;
    }

    /**
     * Returns quietly before setup or when mCanShowOpenAd is false, so unlike the failure paths in
     * showNativeAd, no close runnable is posted.
     */
    public static void tryShowAd(String revenueValueList) {
        if (mAppActivity == null) {
            return;
        }

        if (!mCanShowOpenAd) {
            return;
        }
        ToolsLogUtils.i(TAG, "doShowAd revenueValueList=" + revenueValueList);
        showNativeAd(revenueValueList);
    }

    /**
     * True from the start of ShowNativeAdTask until the return button is tapped or the show fails.
     */
    public static boolean isShowingNativeAd() {
        return mShowingNativeAd;
    }
}
