/*
 * Receives the lifecycle callbacks of a native ad request for one NativeAdLoadTask's banner. Both
 * load results first update the banner's flags on the calling thread, then post a runnable to the
 * UI thread: NativeAdLoadedRunnable on success and AdLoadFailRunnable on failure. Those runnables
 * report to the track listener and the manager. Clicks are only logged.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import app.util.TimeUtils;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public final class NativeAdListener extends AdListener {
    public final NativeAdLoadTask owner;

    public NativeAdListener(NativeAdLoadTask nativeAdLoadTask) {
        this.owner = nativeAdLoadTask;
    }

    @Override
    public void onAdClicked() {
        // Log the click event or other tracking.
        super.onAdClicked();
        ToolsLogUtils.i("BannerAdNative", "Native onAdClicked!!");
    }

    /**
     * Sets loaded and requestFinished before posting. The manager's checks then see the item as loaded
     * and no longer requesting.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        ToolsLogUtils.i("BannerAdNative", "Native Ads onAdLoaded!");
        // Elapsed time since mLastLoadNativeAdTime is logged in seconds; for example, 2500 ms logs
        // 2.5.
        long curLoadTime = new Date().getTime();
        long nativeLoadTime = curLoadTime - owner.banner.mLastLoadNativeAdTime;
        ToolsLogUtils.i("BannerAdNative", "Native onAdLoaded !! index=" + owner.banner.index + " Time=" + (nativeLoadTime / 1000f));
        owner.banner.loaded = true;
        owner.banner.requestFinished = true;
        owner.banner.mNativeLoadAdCompleteTime = new Date().getTime();

        owner.banner.mAppActivity.runOnUiThread(new NativeAdLoadedRunnable(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String paramError = "";
        // Four known error codes map to a short log label; any other code logs an empty reason.
        switch (loadAdError.getCode()) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                paramError = "Internal error";
                break;

            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                paramError = "Invalid request";
                break;

            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                paramError = "Network Error";
                break;

            case AdRequest.ERROR_CODE_NO_FILL:
                paramError = "No fill";
                break;

            default:
                break;
        }
        long curLoadTime = TimeUtils.currentTimeMillis();
        long nativeLoadTime = curLoadTime - owner.banner.mLastLoadNativeAdTime;
        ToolsLogUtils.e("BannerAdNative", "Native Ads Faild->reason:" + paramError + " index=" + owner.banner.index + " Time=" + (nativeLoadTime / 1000f));

        // requestFinished is set so the item stops counting as in flight. loaded is left unchanged.
        owner.banner.requestFinished = true;
        // Posted so the result update and the manager callback run on the UI thread, as on the
        // success path.
        owner.banner.mAppActivity.runOnUiThread(new AdLoadFailRunnable(this, loadAdError));
    }
}
