/*
 * Runs on the UI thread right after a banner's loadAd call: it queues the request-tracking
 * callback on the GL thread and logs the banner's item. The item is read through the requester's
 * banner, which init sets to point at itself.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class BannerItemRequestRunnable implements Runnable {
   public final RequestBannerRunnable requester;

   public BannerItemRequestRunnable(RequestBannerRunnable requester) {
      this.requester = requester;
   }

   @Override
   public final void run() {
      FunctionMgr.runOnGLThread(new TrackRequestRunnable());
      AdItem adItem = this.requester.banner.mAdItem;
      ToolsLogUtils.i("BannerAd", "onBannerAdItemRequest adItem=" + adItem);
   }
}
