/*
 * Runs on the UI thread when the close timer fires. It makes the inline banner's return button and
 * its background visible, then sets mIsReturnNative so that taps on the return button start to
 * dismiss the ad.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;
import android.widget.ImageView;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import app.util.ExceptionLog;

/**
 * 在 UI 线程显示关闭按钮
 */
public final class ShowCloseButtonTask implements Runnable {
    public final InlineBannerAdItem item;

    public ShowCloseButtonTask(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        try {
            ToolsLogUtils.i(item.TAG, "startShowCloseTimer show close button");

            View nativeReturnButton = item.mNativeReturnButton;
            ImageView nativeReturnButtonBg = item.mNativeReturnButtonBg;
            ToolsLogUtils.i(item.TAG, "startShowCloseTimer show close button nativeReturnButtonBg=" + nativeReturnButtonBg);
            // Either view may be null, for example when initCountdownUI returned early without a
            // button, so each one is checked on its own.
            if (nativeReturnButton != null) {
                nativeReturnButton.setVisibility(View.VISIBLE);
            }
            if (nativeReturnButtonBg != null) {
                nativeReturnButtonBg.setVisibility(View.VISIBLE);
            }

            item.mIsReturnNative = true;
        } catch (Exception exception) {
            // Failures are logged and not rethrown; one raised before mIsReturnNative is set
            // leaves return taps ignored.
            exception.printStackTrace();
            ExceptionLog.logException(exception, new StringBuilder("startShowCloseTimer exec ex="), item.TAG);
        }
    }
}
