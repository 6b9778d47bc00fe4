/*
 * Tells the shared banner track listener, if one is set, that a native banner loaded;
 * NativeAdLoadedRunnable posts this to the GL thread.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;

public final class BannerLoadedCallbackRunnable implements Runnable {
    public BannerLoadedCallbackRunnable() {

    }

    @Override
    public void run() {
        AdmobBannerAdTrackListener trackListener = NativeBannerAd.mBannerAdTrackListener;
        if (trackListener != null) {
            trackListener.onAdLoaded(true);
        }
    }
}
