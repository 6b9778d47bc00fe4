/*
 * Closes the shown ad when its return button is tapped: it clears the showing flag, dismisses the
 * item and posts HideNativeAdTask for the mask, close callbacks and close time.
 */
package app.openad;

import android.app.Activity;
import android.view.View;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class ReturnButtonClickListener implements android.view.View.OnClickListener {
    public ReturnButtonClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ToolsLogUtils.i(OpenAdManager.TAG, "return button onClick");
        OpenAdManager.mShowingNativeAd = false;
        // Assumes mNativeAdItem is set, which holds because initNativeAdView attaches this
        // listener only after showNativeAd has stored the item.
        OpenAdManager.mNativeAdItem.dismissOnUiThread();
        Activity appActivity = OpenAdManager.mAppActivity;
        if (appActivity != null) {
            appActivity.runOnUiThread(new HideNativeAdTask());
        }

    }
}
