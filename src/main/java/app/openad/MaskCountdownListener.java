/*
 * Hides both mask buttons when the countdown started by OpenAdManager.startMaskCountdown finishes;
 * ticks are ignored.
 */
package app.openad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;

public final class MaskCountdownListener implements GameTimerMgr.OnCountDownTickListener {
    public MaskCountdownListener() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        View maskButton1 = OpenAdManager.mMaskButton1;
        View maskButton2 = OpenAdManager.mMaskButton2;
        // Either button may still be null, because the fields are set only once initNativeAdView
        // reaches them.
        if (maskButton1 != null) {
            maskButton1.setVisibility(View.GONE);
        }

        if (maskButton2 != null) {
            maskButton2.setVisibility(View.GONE);
        }

    }
}
