/*
 * Gives the open-ad mask button a handler that leaves the ad flow untouched; it holds no state, so
 * one instance can serve any such button.
 */
package app.openad;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class MaskButtonClickListener implements android.view.View.OnClickListener {
    public MaskButtonClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Only logs. The button is hidden when the mask countdown finishes.
        ToolsLogUtils.i(OpenAdManager.TAG, "mask button onClick");
    }
}
