/*
 * Runs on the GL thread and, if init has set a shared banner track listener, tells it that a load
 * failed, passing no error object and true.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;

public final class TrackFailedRunnable implements Runnable {
   @Override
   public final void run() {
      AdmobBannerAdTrackListener listener = NormalBannerAd.mBannerAdTrackListener;
      if (listener != null) {
          listener.onAdFailedToLoad(null, true);
      }

   }
}
