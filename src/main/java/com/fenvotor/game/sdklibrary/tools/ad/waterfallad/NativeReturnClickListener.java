/*
 * Handles taps on the native ad's return button. Taps are ignored until the container's
 * mIsReturnNative flag is set; after that, a tap asks the container to dismiss on the UI thread.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 原生广告返回按钮点击监听器
 */
public final class NativeReturnClickListener implements View.OnClickListener {
    public final NativeAdLoadedTask task;

    public NativeReturnClickListener(NativeAdLoadedTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (!task.initTask.container.mIsReturnNative) {
            return;
        }

        ToolsLogUtils.i(task.initTask.container.TAG, "return button onClick");
        task.initTask.container.dismissOnUiThread();
    }
}
