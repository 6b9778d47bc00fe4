/*
 * Runnable that hides the mask button of a NativeWaterfallAd by setting it to GONE, logging before
 * it does so.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import app.util.ExceptionLog;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class MaskHideRunnable implements Runnable {
    public final NativeWaterfallAd container;

    public MaskHideRunnable(NativeWaterfallAd container) {
        this.container = container;
    }

    @Override
    public final void run() {
        try {
            ToolsLogUtils.i(container.TAG, "startMaskTimer hide mask");
            // Not every container has a mask button, so a null one is skipped.
            if(container.mMaskButton != null){
                container.mMaskButton.setVisibility(View.GONE);
            }
        } catch(Exception e){
            // An exception from the view call is printed and sent to ExceptionLog, so it does not
            // escape run on the thread that executes it.
            e.printStackTrace();
            ExceptionLog.logException(e, new StringBuilder("mask timer ex="), container.TAG);
        }
    }
}
