/*
 * Runnable that forwards a banner load error to the static NormalBannerAd listener, passing false
 * as the second argument, and does nothing while no listener is set.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdFailedTask implements Runnable {

    public final LoadAdError error;

    public BannerAdFailedTask(LoadAdError error) {
        this.error = error;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built.
        AdmobBannerAdTrackListener listener = NormalBannerAd.mBannerAdTrackListener;
        if (listener != null) {
            listener.onAdFailedToLoad(error, false);
        }
    }
}
