/*
 * Click listener for the native ad's mask button; it only logs the tap and takes no other action.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 原生广告遮罩点击监听器
 */
public final class NativeMaskClickListener implements View.OnClickListener {
    public final NativeAdLoadedTask task;

    public NativeMaskClickListener(NativeAdLoadedTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ToolsLogUtils.i(task.initTask.container.TAG, "mask button onClick");
    }
}
