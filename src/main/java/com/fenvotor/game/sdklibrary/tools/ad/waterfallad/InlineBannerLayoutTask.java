/*
 * On the UI thread, builds the on-screen structure for an inflated inline banner. A full-size,
 * half-transparent mask goes into the target frame, the content view is centred inside the mask,
 * and the loaded ad view is placed into the content's banner container. It then sets up the
 * countdown UI and posts the onReady task. Any exception in these steps marks the item not loaded
 * and destroys it, with no listener call made here.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 在 UI 线程执行布局操作
 */
public final class InlineBannerLayoutTask implements Runnable {
    public final InlineBannerInflateTask inflateTask;

    public InlineBannerLayoutTask(InlineBannerInflateTask inflateTask) {
        this.inflateTask = inflateTask;
    }

    @Override
    public void run() {
        try {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            inflateTask.item.mBaseMaskLayout = new FrameLayout(inflateTask.item.mAppActivity);
            inflateTask.item.mBaseMaskLayout.setOnTouchListener(new InlineBannerMaskTouchListener(this));
            // Alpha 128 of 255 dims what lies under the mask by about half; the content background
            // uses 192, which is darker.
            int dimColor = Color.argb(128, 0, 0, 0);
            inflateTask.item.mBaseMaskLayout.setBackgroundColor(dimColor);
            inflateTask.item.mBaseMaskLayout.setLayoutParams(layoutParams);
            inflateTask.item.mFrameTarget.addView(inflateTask.item.mBaseMaskLayout);

            FrameLayout.LayoutParams cvLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cvLayoutParams.gravity = Gravity.CENTER;
            inflateTask.item.mContentView.setLayoutParams(cvLayoutParams);
            int contentDimColor = Color.argb(192, 0, 0, 0);
            inflateTask.item.mContentView.setBackgroundColor(contentDimColor);
            inflateTask.item.mBaseMaskLayout.addView(inflateTask.item.mContentView);

            // Needs mLoadAdView from the earlier load; a null view throws here and falls into the
            // catch below.
            inflateTask.item.mLoadAdView.setVisibility(View.VISIBLE);
            FrameLayout adViewContainer = inflateTask.item.mContentView.findViewById(R.id.banner_view_container);
            // addView throws if the ad view still has another parent, which also leads to the
            // catch.
            adViewContainer.addView(inflateTask.item.mLoadAdView);

            inflateTask.item.mFrameTarget.requestLayout();

            // Runs once the content is in place, so the close-button views are found, hidden and
            // sized before onReady starts the show.
            inflateTask.item.initCountdownUI();

            if (inflateTask.onReady != null) {
                // onReady is posted rather than called directly, so it runs after this task
                // returns.
                inflateTask.item.mAppActivity.runOnUiThread(inflateTask.onReady);
            }
        } catch (Exception e) {
            ToolsLogUtils.e(inflateTask.item.TAG, "initInlineBannerView layout exception=" + e.getMessage());
            e.printStackTrace();

            // Cleared before destroy so isAdLoaded reports false after a failed layout.
            inflateTask.item.mIsLoaded = false;
            inflateTask.item.destroy();
        }
    }
}
