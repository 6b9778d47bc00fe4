/*
 * Countdown callbacks for a native waterfall ad. Ticks show the remaining whole seconds and store
 * the remaining time in the wrapper. The finish hides the text and starts the close-button timer
 * at once, so the close button follows straight after the countdown.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.view.View;
import android.widget.TextView;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;

public final class NativeAdCountdownTickListener implements GameTimerMgr.OnCountDownTickListener {
    /**
     * The wrapper whose countdown text, remaining time and close timer both callbacks touch.
     */
    public final NativeWaterfallAd adWrapper;

    public NativeAdCountdownTickListener(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    /**
     * At zero the countdown text is hidden and the close timer is started with 0.
     */
    @Override
    public void onFinish() {
        View countdownText = adWrapper.mNativeCountdownText;
        // The text view may be null. The close timer still starts, so the close button is never
        // left waiting on a missing view.
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        adWrapper.startShowCloseTimer(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView countdownText = adWrapper.mNativeCountdownText;
        if (countdownText != null) {
            // Integer division truncates, so 2999 ms shows "2s" and the last second before finish
            // shows "0s".
            countdownText.setText(millisUntilFinished/1000 + "s");
        }
        // Each tick stores the remaining time, so the last value is never more than one tick old.
        adWrapper.mLeftDisplayTime = millisUntilFinished;
    }
}
