package app.openad;

import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class AddMaskViewTask implements Runnable {
    public AddMaskViewTask() {
    }

    @Override
    public final void run() {
        // At most one mask at a time. A repeated call does nothing.
        if (OpenAdManager.mMaskView != null) {
            return;
        }
        ToolsLogUtils.i(OpenAdManager.TAG, "addMaskView");
        View view = new View(OpenAdManager.mAppActivity);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Opaque black across the whole frame, hiding the game until the ad view is added above
        // it.
        view.setBackgroundColor(-16777216);
        view.setAlpha(1.0f);
        OpenAdManager.mFrameTarget.addView(view);
        OpenAdManager.mMaskView = view;
    }
}
