/*
 * Runs on the UI thread after showNativeAd has stored the ad. It marks the ad as showing, builds
 * the view through initNativeAdView, and uses mNativeAdView to choose success or failure. On
 * success it starts the mask-button countdown, hands the view to the item, reports the show and
 * posts AppOpenAdShowNotifier to the GL thread. On failure it clears the flag, fires the close
 * callback, removes the mask and reports the failed show.
 */
package app.openad;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.NativeWaterfallAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ShowNativeAdTask implements Runnable {
    public ShowNativeAdTask() {
    }

    @Override
    public final void run() {
        // Set before building the view, so showNativeAd refuses a second ad in the meantime.
        OpenAdManager.mShowingNativeAd = true;
        OpenAdManager.initNativeAdView(OpenAdManager.mNativeAd);
        NativeAdView nativeAdView = OpenAdManager.mNativeAdView;
        // Null means inflation failed, because showNativeAd cleared the field before scheduling
        // this task.
        if (nativeAdView != null) {
            ToolsLogUtils.i(OpenAdManager.TAG, "show native!");
            OpenAdManager.startMaskCountdown();
            NativeWaterfallAd nativeAdItem = OpenAdManager.mNativeAdItem;
            if (nativeAdItem != null) {
                nativeAdItem.setNativeAdView(nativeAdView);
                nativeAdItem = OpenAdManager.mNativeAdItem;
                nativeAdItem.onShowSucceeded();
            }

            FunctionMgr.runOnGLThread(new AppOpenAdShowNotifier());
        } else {
            ToolsLogUtils.i(OpenAdManager.TAG, "show native fail no nativeAdView");
            OpenAdManager.mShowingNativeAd = false;
            AdmobAdMgr.onNativeAppOpenAdsCloseCallback();
            Activity appActivity = OpenAdManager.mAppActivity;
            if (appActivity != null && OpenAdManager.mCanShowOpenAd) {
                appActivity.runOnUiThread(new RemoveMaskViewTask());
            }

            NativeWaterfallAd nativeAdItem = OpenAdManager.mNativeAdItem;
            if (nativeAdItem != null) {
                nativeAdItem.onShowFailed();
            }
        }

    }
}
