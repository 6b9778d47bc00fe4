/*
 * Inflates the inline banner layout on a worker thread into the item's mContentView, without
 * attaching it to the target frame. It then hands the layout work and the onReady step to the UI
 * thread through InlineBannerLayoutTask.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 在后台线程执行布局 inflate
 */
public final class InlineBannerInflateTask implements Runnable {
    public final InlineBannerAdItem item;
    public final Runnable onReady;

    public InlineBannerInflateTask(InlineBannerAdItem item, Runnable onReady) {
        this.item = item;
        this.onReady = onReady;
    }

    @Override
    public void run() {
        ToolsLogUtils.i(item.TAG, "initInlineBannerView!");

        // With attachToRoot false, the view takes its layout params from mFrameTarget but is not
        // added to it; adding happens later on the UI thread.
        item.mContentView = (FrameLayout) item.mAppActivity.getLayoutInflater().inflate(R.layout.ad_inline_banner, item.mFrameTarget, false);
        ToolsLogUtils.i(item.TAG, "initInlineBannerView contentView=" + item.mContentView);

        Activity activity = item.mAppActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new InlineBannerLayoutTask(this));
    }
}
