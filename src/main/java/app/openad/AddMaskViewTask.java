/*
 * Covers the shared frame with a full-size opaque black view while an app-open native ad is being
 * prepared, and RemoveMaskViewTask takes it away again.
 */
package app.openad;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class AddMaskViewTask implements Runnable {
    public AddMaskViewTask() {
    }

    @Override
    public final void run() {
        // If a mask is already in place, a second post adds nothing, so only one mask exists at a
        // time.
        if (OpenAdManager.mMaskView != null) {
            return;
        }
        ToolsLogUtils.i(OpenAdManager.TAG, "addMaskView");
        View view = new View(OpenAdManager.mAppActivity);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(1.0f);
        OpenAdManager.mFrameTarget.addView(view);
        OpenAdManager.mMaskView = view;
    }
}
