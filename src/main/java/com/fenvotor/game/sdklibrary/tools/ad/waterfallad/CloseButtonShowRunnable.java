/*
 * Shows the native ad's close button and its background, then marks the wrapper as able to return
 * from the native ad. Any exception is printed and logged, not rethrown.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;
import android.widget.ImageView;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

import app.util.ExceptionLog;

public final class CloseButtonShowRunnable implements Runnable {
    public final NativeWaterfallAd wrapper;

    public CloseButtonShowRunnable(NativeWaterfallAd wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        try {
            ToolsLogUtils.i(wrapper.TAG, "startShowCloseTimer show close button");
            View nativeReturnButton = wrapper.mNativeReturnButton;
            ImageView nativeReturnButtonBg = wrapper.mNativeReturnButtonBg;
            ToolsLogUtils.i(wrapper.TAG, "startShowCloseTimer show close button nativeReturnButtonBg=" + nativeReturnButtonBg);
            // Either view may be null, so each one is checked on its own and a missing view is
            // skipped.
            if (nativeReturnButton != null) {
                nativeReturnButton.setVisibility(View.VISIBLE);
            }
            if (nativeReturnButtonBg != null) {
                nativeReturnButtonBg.setVisibility(View.VISIBLE);
            }
            // This flag is set only after both views are handled, so an exception above leaves it
            // unchanged.
            wrapper.mIsReturnNative = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionLog.logException(ex, new StringBuilder("startShowCloseTimer exec ex="), wrapper.TAG);
        }
    }
}
