/*
 * Drives the on-screen countdown of an inline banner item. Each tick rewrites the item's countdown
 * text in whole seconds and stores the remaining time on the item. The finish hides the text and
 * hands control to the item's close-button timer.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;

/**
 * The countdown writes each tick back to the item so a pause can resume from the remaining time.
 */
public final class InlineBannerCountdownTickListener implements GameTimerMgr.OnCountDownTickListener {
    /**
     * The item whose countdown text, remaining time and close timer every callback reads or
     * writes.
     */
    public final InlineBannerAdItem item;

    public InlineBannerCountdownTickListener(InlineBannerAdItem item) {
        this.item = item;
    }

    @Override
    public void onFinish() {
        // The text view may be null, so it is checked. The close timer still starts either way.
        if (item.mNativeCountdownText != null) {
            item.mNativeCountdownText.setVisibility(View.GONE);
        }
        // With a zero delay, the close button appears as soon as the countdown ends.
        item.startShowCloseTimer(0);
    }

    @Override
    public void onTick(long leftFinishTime) {
        if (item.mNativeCountdownText != null) {
            // Integer division floors the value, so 14999 ms shows "14s".
            item.mNativeCountdownText.setText(String.valueOf(leftFinishTime / 1000) + "s");
        }
        // This is the value that onResume restarts from, instead of the full 15000.
        item.mLeftDisplayTime = leftFinishTime;
    }
}
