/*
 * Runs on the UI thread when building or loading a banner view threw: it queues failure tracking
 * on the GL thread, then reports the banner's item to BannerAdMgr as a load failure.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;

public final class ImpFailedRunnable implements Runnable {
   public final RequestBannerRunnable requester;

   public ImpFailedRunnable(RequestBannerRunnable requester) {
      this.requester = requester;
   }

   @Override
   public final void run() {
      FunctionMgr.runOnGLThread(new TrackFailedRunnable());
      BannerAdMgr.onBannerAdItemLoadFail(this.requester.banner.mAdItem);
   }
}
