/*
 * Touch handler for an inline banner's mask. Its log tag is reached through owner, then its
 * inflate task, then that task's item, so each of these must be set when a touch arrives.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.MotionEvent;
import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * Consumes every touch on the mask, so touches never reach views beneath it; it only logs.
 */
public final class InlineBannerMaskTouchListener implements View.OnTouchListener {
    public final InlineBannerLayoutTask owner;

    public InlineBannerMaskTouchListener(InlineBannerLayoutTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToolsLogUtils.i(this.owner.inflateTask.item.TAG, "mBaseMaskLayout touched");
        return true;
    }
}
