/*
 * Runs after a native ad load fails. It reports the error to the track listener on the GL thread
 * and marks the banner's load result and tracked load result as unknown.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailRunnable implements Runnable {
    public final NativeAdListener listener;
    public final LoadAdError error;

    public AdLoadFailRunnable(NativeAdListener nativeAdListener, LoadAdError loadAdError) {
        this.listener = nativeAdListener;
        this.error = loadAdError;
    }

    @Override
    public void run() {
        FunctionMgr.runOnGLThread(new AdRequestFailedCallbackRunnable(this));

        listener.owner.banner.setLoadResult(LoadResult.RESULT_TYPE_UNKNOWN);
        listener.owner.banner.setTrackLoadResult(LoadResult.RESULT_TYPE_UNKNOWN);

		// This runs last, so the manager removes the failed item from its list and restarts the
		// request timer with its backoff delay.
		BannerAdMgr.onBannerAdItemLoadFail(listener.owner.banner.mAdItem);
    }
}
