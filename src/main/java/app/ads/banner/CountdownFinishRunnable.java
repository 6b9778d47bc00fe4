/*
 * Posted to the UI thread when the show countdown ends, and asks BannerAdMgr to refresh the
 * banner.
 */
package app.ads.banner;

public final class CountdownFinishRunnable implements Runnable {
   @Override
   public final void run() {
      BannerAdMgr.refreshBanner();
   }
}
