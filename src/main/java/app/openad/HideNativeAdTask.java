/*
 * Finishes an app-open native ad after its return button is tapped: it removes the mask, fires
 * both close callbacks and stamps the close time that showNativeAd checks against its minimum gap.
 */
package app.openad;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

import java.util.Date;

public final class HideNativeAdTask implements Runnable {
    public HideNativeAdTask() {
    }

    @Override
    public final void run() {
        ToolsLogUtils.i(OpenAdManager.TAG, "hide open ad native!");
        Activity appActivity = OpenAdManager.mAppActivity;
        if (appActivity != null && OpenAdManager.mCanShowOpenAd) {
            appActivity.runOnUiThread(new RemoveMaskViewTask());
        }

        AdmobAdMgr.onAppOpenAdsCompletedCallback();
        AdmobAdMgr.onNativeAppOpenAdsCloseCallback();
        // This is the same wall-clock millisecond value that TimeUtils.currentTimeMillis returns,
        // so the interval check in showNativeAd subtracts like from like.
        OpenAdManager.mLastCloseAdTime = (new Date()).getTime();
    }
}
