/*
 * Runs on the UI thread after a native ad has loaded, reaching the container and the ad through
 * the NativeAdViewInitRunnable it wraps. It fills the container's native ad view with the ad and
 * attaches it. It then finds the countdown text and the close-button views, hides the close button
 * and its background, and scales them to the configured close size. Next it wires click listeners
 * on the close and mask buttons, starts the container's mask timer, and posts the callback. Any
 * exception marks the container not loaded and destroys it.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 原生广告加载成功后的 UI 线程任务
 */
public final class NativeAdLoadedTask implements Runnable {
    public final NativeAdViewInitRunnable initTask;

    public NativeAdLoadedTask(NativeAdViewInitRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        try {
            // The ad is bound to the view before the view is added, so the view appears already
            // filled.
            initTask.container.populateNativeAdView(initTask.nativeAd, initTask.container.mNativeAdView);
            initTask.container.addNativeAdView(initTask.container.mNativeAdView);

            initTask.container.mNativeCountdownText = initTask.container.mNativeAdView.findViewById(R.id.ad_countdown);
            initTask.container.mNativeReturnParent = initTask.container.mNativeAdView.findViewById(R.id.return_button_parent);
            initTask.container.mNativeReturnButtonBg = initTask.container.mNativeAdView.findViewById(R.id.return_button_bg);
            if (initTask.container.mNativeReturnButtonBg != null) {
                initTask.container.mNativeReturnButtonBg.setVisibility(View.GONE);
            }

            initTask.container.mNativeReturnButton = initTask.container.mNativeAdView.findViewById(R.id.returnButton);
            // Sizing happens only when the layout has a return button; the parent, countdown text
            // and background are then read without null checks.
            if (initTask.container.mNativeReturnButton != null) {
                initTask.container.mNativeReturnButton.setVisibility(View.GONE);
                initTask.container.mNativeReturnButton.setOnClickListener(new NativeReturnClickListener(this));

                FrameLayout.MarginLayoutParams rbpLayoutParams = (FrameLayout.MarginLayoutParams) initTask.container.mNativeReturnParent.getLayoutParams();
                FrameLayout.MarginLayoutParams textLayoutParams = (FrameLayout.MarginLayoutParams) initTask.container.mNativeCountdownText.getLayoutParams();
                FrameLayout.MarginLayoutParams rbLayoutParams = (FrameLayout.MarginLayoutParams) initTask.container.mNativeReturnButton.getLayoutParams();
                FrameLayout.MarginLayoutParams rbgLayoutParams = (FrameLayout.MarginLayoutParams) initTask.container.mNativeReturnButtonBg.getLayoutParams();
                int adSize;
                float adSizeRatio;
                int newSize;
                // Both branches compute identical sizes, so the close-button side does not change
                // the result here.
                if (initTask.container.isCloseButtonOnLeft()) {
                    adSize = WaterfallAdMgr.getNativeAdCloseSize();
                    // Scaled against a baseline of 32: a configured size of 24 with a 64 px button
                    // gives a ratio of 0.75, so the views become 48 px.
                    adSizeRatio = adSize / 32.0f;
                    newSize = (int) (rbLayoutParams.width * adSizeRatio);
                    rbpLayoutParams.width = newSize;
                    rbpLayoutParams.height = newSize;
                    // Only the countdown text's width is matched to the button, so its height
                    // stays as laid out.
                    textLayoutParams.width = newSize;
                    rbLayoutParams.width = newSize;
                    rbLayoutParams.height = newSize;
                    rbgLayoutParams.width = newSize;
                    rbgLayoutParams.height = newSize;
                } else {
                    adSize = WaterfallAdMgr.getNativeAdCloseSize();
                    adSizeRatio = adSize / 32.0f;
                    newSize = (int) (rbLayoutParams.width * adSizeRatio);
                    rbpLayoutParams.width = newSize;
                    rbpLayoutParams.height = newSize;
                    textLayoutParams.width = newSize;
                    rbLayoutParams.width = newSize;
                    rbLayoutParams.height = newSize;
                    rbgLayoutParams.width = newSize;
                    rbgLayoutParams.height = newSize;
                }

                // The changed params are set back on each view so the new sizes take effect on the
                // next layout.
                initTask.container.mNativeReturnParent.setLayoutParams(rbpLayoutParams);
                initTask.container.mNativeReturnButton.setLayoutParams(rbLayoutParams);
                initTask.container.mNativeReturnButtonBg.setLayoutParams(rbgLayoutParams);
            }

            initTask.container.mMaskButton = initTask.container.mNativeAdView.findViewById(R.id.btn_mask);
            if (initTask.container.mMaskButton != null) {
                initTask.container.mMaskButton.setOnClickListener(new NativeMaskClickListener(this));
            }

            // The mask timer length comes from WaterfallAdMgr's configured mask show time.
            int maskTimeMs = WaterfallAdMgr.getNativeAdMaskShowTime();
            initTask.container.startMaskTimer(maskTimeMs);

            // The callback is posted rather than called, so it runs after this task finishes.
            if (initTask.callback != null) {
                initTask.container.mAppActivity.runOnUiThread(initTask.callback);
            }
        } catch (Exception e) {
            ToolsLogUtils.e(initTask.container.TAG, "onNativeAdLoaded layout exception=" + e.getMessage());
            e.printStackTrace();

            // Cleared before destroy so the container is not treated as loaded after a failed
            // setup.
            initTask.container.mIsLoaded = false;
            initTask.container.destroy();
        }
    }
}
