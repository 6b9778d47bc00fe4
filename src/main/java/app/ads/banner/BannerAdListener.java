/*
 * Receives load and click callbacks for one AdView built by RequestBannerRunnable and forwards the
 * results to the GL thread and the UI thread. Both load callbacks first check the banner's
 * requestFinished flag, so callbacks that arrive after a failure are dropped. Each load callback
 * also resets mLoadAdTime, so the logged seconds measure the time since the previous event for
 * this banner.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.util.TimeUtils;

/**
 * Callbacks for one banner view; the banner's requestFinished flag makes failure final.
 */
public final class BannerAdListener extends AdListener {
   /**
    * The runnable that built the view; its banner field is the NormalBannerAd whose flags and
    * timing are read and written here.
    */
   public final RequestBannerRunnable requester;

   public BannerAdListener(RequestBannerRunnable requester) {
      this.requester = requester;
   }

   @Override
   public final void onAdClicked() {
      super.onAdClicked();
      ToolsLogUtils.i("BannerAdNormal", "normal banner onAdClicked");
      BannerAdMgr.markClickAdAndJump();
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // The flag is set before reporting, so a second failure callback for the same banner is
      // ignored.
      if (!this.requester.banner.requestFinished) {
         this.requester.banner.requestFinished = true;
         String reason;
         // Maps the SDK error code to log text; any code other than the four listed logs a
         // placeholder.
         switch(error.getCode()) {
         case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            reason = "Internal error";
            break;
         case AdRequest.ERROR_CODE_INVALID_REQUEST:
            reason = "Invalid request";
            break;
         case AdRequest.ERROR_CODE_NETWORK_ERROR:
            reason = "Network Error";
            break;
         case AdRequest.ERROR_CODE_NO_FILL:
            reason = "No fill";
            break;
         default:
            reason = "??????";
         }

         // Elapsed time is shown in seconds, e.g. 2500 ms since the load began logs 2.5.
         ToolsLogUtils.e("BannerAdNormal", "banner onAdFailedToLoad->reason:" + reason + " Time = " + (float)(TimeUtils.currentTimeMillis() - this.requester.banner.mLoadAdTime) / 1000.0F);
         this.requester.banner.mLoadAdTime = TimeUtils.currentTimeMillis();
         // The failure is sent two ways: the error object to a GL-thread task, and the banner's
         // item to BannerAdMgr on the UI thread through BannerLoadFailedRunnable.
         FunctionMgr.runOnGLThread(new BannerAdFailedTask(error));
         this.requester.banner.mAppActivity.runOnUiThread(new BannerLoadFailedRunnable(this));
      }
   }

   @Override
   public final void onAdLoaded() {
      // A banner already marked requestFinished is never reported as loaded.
      if (!this.requester.banner.requestFinished) {
         ToolsLogUtils.i("BannerAdNormal", "banner onAdLoaded Time = " + (float)(TimeUtils.currentTimeMillis() - this.requester.banner.mLoadAdTime) / 1000.0F);
         this.requester.banner.mLoadAdTime = TimeUtils.currentTimeMillis();
         FunctionMgr.runOnGLThread(new BannerAdLoadedNotifier());
         // Loaded work is split the same way, between a GL-thread notifier and a UI-thread task
         // that receives this listener.
         this.requester.banner.mAppActivity.runOnUiThread(new BannerAdLoadedTask(this));
      }
   }
}
