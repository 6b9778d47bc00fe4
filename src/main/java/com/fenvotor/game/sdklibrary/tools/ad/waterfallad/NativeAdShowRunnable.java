/*
 * Makes the loaded native ad view visible. For the main ad, it also clears the return flag, starts
 * the countdown and reports the show. If there is no view, it hands off to the wrapper's failure
 * handling instead.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class NativeAdShowRunnable implements Runnable {
    public final NativeWaterfallAd adWrapper;

    public NativeAdShowRunnable(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public void run() {
        if (adWrapper.mNativeAdView != null) {
            adWrapper.mNativeAdView.setVisibility(View.VISIBLE);
            ToolsLogUtils.i(adWrapper.TAG, "show native!");

            if (adWrapper.isMainAd()) {
                // This flag is cleared on every main-ad show; CloseButtonShowRunnable sets it true
                // again once the close button appears.
                adWrapper.mIsReturnNative = false;
                adWrapper.startCountdown();
                adWrapper.mListener.onAdShow(adWrapper.mAdItem);
            }
        } else {
            adWrapper.onShowFailed();
        }
    }
}
