/*
 * Runs on the UI thread after a load failure and hands the failing banner's item to
 * BannerAdMgr.onBannerAdItemLoadFail, reaching it through the listener's requester.
 */
package app.ads.banner;

public final class BannerLoadFailedRunnable implements Runnable {
   public final BannerAdListener listener;

   public BannerLoadFailedRunnable(BannerAdListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      BannerAdMgr.onBannerAdItemLoadFail(this.listener.requester.banner.mAdItem);
   }
}
