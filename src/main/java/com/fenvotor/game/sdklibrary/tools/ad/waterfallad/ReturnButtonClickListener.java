/*
 * Handles taps on the inline banner's return button. Taps are ignored until ShowCloseButtonTask
 * sets mIsReturnNative; after that, a tap posts HideInlineBannerTask to the UI thread, unless the
 * item has no activity.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 返回按钮点击监听器
 */
public final class ReturnButtonClickListener implements View.OnClickListener {
    public final InlineBannerAdItem item;

    public ReturnButtonClickListener(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!item.mIsReturnNative) {
            return;
        }

        ToolsLogUtils.i(item.TAG, "return button onClick");
        if (item.mAppActivity != null) {
            item.mAppActivity.runOnUiThread(new HideInlineBannerTask(item));
        }
    }
}
