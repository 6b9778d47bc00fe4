/*
 * Runnable that reports a banner load to the static NormalBannerAd listener with false, and does
 * nothing while that listener is null.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;

public final class BannerAdLoadedNotifier implements Runnable {

    @Override
    public void run() {
        AdmobBannerAdTrackListener listener = NormalBannerAd.mBannerAdTrackListener;
        if (listener != null) {
            listener.onAdLoaded(false);
        }
    }
}
