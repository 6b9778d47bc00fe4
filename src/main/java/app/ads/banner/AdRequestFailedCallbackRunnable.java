/*
 * Forwards a native load failure to the shared banner track listener on the GL thread, passing the
 * error held by the AdLoadFailRunnable that created it; does nothing when no listener is set.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;

public final class AdRequestFailedCallbackRunnable implements Runnable {
    public final AdLoadFailRunnable failure;

    public AdRequestFailedCallbackRunnable(AdLoadFailRunnable failure) {
        this.failure = failure;
    }

    @Override
    public void run() {
        AdmobBannerAdTrackListener trackListener = NativeBannerAd.mBannerAdTrackListener;
        if (trackListener != null) {
            trackListener.onAdFailedToLoad(failure.error, true);
        }
    }
}
