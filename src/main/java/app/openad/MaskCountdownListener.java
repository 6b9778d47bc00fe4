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
        // Hides both mask buttons once the countdown ends. Ticks are ignored.
        View mMaskButton1 = OpenAdManager.mMaskButton1;
        View mMaskButton2 = OpenAdManager.mMaskButton2;
        if (mMaskButton1 != null) {
            mMaskButton1.setVisibility(View.GONE);
        }

        if (mMaskButton2 != null) {
            mMaskButton2.setVisibility(View.GONE);
        }

    }
}
