/*
 * Runs on the UI thread after a native load succeeds. It notifies the track listener on the GL
 * thread and AdmobAdMgr, and records a loaded result on the banner. It then tells the manager,
 * which resets its backoff and refreshes the display.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;

public final class NativeAdLoadedRunnable implements Runnable {
    public final NativeAdListener listener;

    public NativeAdLoadedRunnable(NativeAdListener nativeAdListener) {
        this.listener = nativeAdListener;
    }

    @Override
    public void run() {
        FunctionMgr.runOnGLThread(new BannerLoadedCallbackRunnable());
        AdmobAdMgr.onBannerLoadedCallback();

        listener.owner.banner.setLoadResult(LoadResult.RESULT_LOADED);
        listener.owner.banner.setTrackLoadResult(LoadResult.RESULT_LOADED);

		BannerAdMgr.onBannerAdItemLoaded(listener.owner.banner.mAdItem);
    }
}
