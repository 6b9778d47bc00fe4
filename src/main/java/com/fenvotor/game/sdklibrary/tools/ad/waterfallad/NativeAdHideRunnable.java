/*
 * Hides a native ad by destroying the wrapper and marking its show as completed. Only a main ad's
 * listener is told of the dismissal.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class NativeAdHideRunnable implements Runnable {
    public final NativeWaterfallAd adWrapper;

    public NativeAdHideRunnable(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public void run() {
        ToolsLogUtils.i(adWrapper.TAG, "hide native!");
        adWrapper.destroy();
        adWrapper.mHasShowCompleted = true;
        if (adWrapper.isMainAd()) {
            adWrapper.mListener.onAdDismiss(adWrapper.mAdItem);
        }
    }
}
