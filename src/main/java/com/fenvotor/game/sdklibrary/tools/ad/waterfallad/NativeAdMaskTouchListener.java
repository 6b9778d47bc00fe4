/*
 * Touch handler for a native waterfall ad's mask layout. It logs each touch under the wrapper's
 * tag; the wrapper is held only so that tag can be read.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.MotionEvent;
import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class NativeAdMaskTouchListener implements View.OnTouchListener {
    public final NativeWaterfallAd adWrapper;

    public NativeAdMaskTouchListener(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    /**
     * Returning true consumes every touch on the mask, so touches never reach views beneath it.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        ToolsLogUtils.i(adWrapper.TAG, "mBaseMaskLayout touched");
        return true;
    }
}
