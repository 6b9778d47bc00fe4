/*
 * Runs on the GL thread and reports a banner request, with false, to the shared track listener
 * when init has set one.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;

public final class TrackRequestRunnable implements Runnable {
   @Override
   public final void run() {
      AdmobBannerAdTrackListener listener = NormalBannerAd.mBannerAdTrackListener;
      if (listener != null) {
         listener.onAdRequest(false);
      }

   }
}
