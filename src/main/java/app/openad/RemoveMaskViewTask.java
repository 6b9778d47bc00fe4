/*
 * Takes the black mask off the frame and clears the field so AddMaskViewTask can add a new one;
 * with no mask present it only logs.
 */
package app.openad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class RemoveMaskViewTask implements Runnable {
    public RemoveMaskViewTask() {
    }

    @Override
    public final void run() {
        ToolsLogUtils.i(OpenAdManager.TAG, "deleteMaskView");
        View maskView = OpenAdManager.mMaskView;
        if (maskView != null) {
            OpenAdManager.mFrameTarget.removeView(maskView);
            OpenAdManager.mMaskView = null;
        }

    }
}
