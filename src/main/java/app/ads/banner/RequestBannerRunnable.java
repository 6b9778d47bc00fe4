/*
 * Builds, attaches and loads one AdView for a NormalBannerAd on the UI thread, and wires the
 * paid-event and load listeners to it. On success it records the request time and posts the
 * request-tracking step. If any step throws, the banner is marked finished and a failure step is
 * posted instead. The listeners and follow-up runnables all reach the banner through this object's
 * banner field.
 */
package app.ads.banner;

import android.view.View;
import android.view.ViewGroup;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Date;

import app.util.ExceptionLog;

public final class RequestBannerRunnable implements Runnable {
   public final NormalBannerAd banner;

   public RequestBannerRunnable(NormalBannerAd banner) {
      this.banner = banner;
   }

   @Override
   public final void run() {
      try {
         ToolsLogUtils.i("BannerAdNormal", "impRequestBannerAd!!");
         this.banner.mShowAdView = new AdView(this.banner.mAppActivity);
         // block focus for descendant views
         this.banner.mShowAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
         // The ad unit and the size must both be set before loadAd below.
         this.banner.mShowAdView.setAdUnitId(this.banner.adUnitId);
         AdSize adSize = BannerAdMgr.getAdSize();
         StringBuilder logText = new StringBuilder("impRequestBannerAd adSize=");
         logText.append(adSize);
         ToolsLogUtils.i("BannerAdNormal", logText.toString());
         this.banner.mShowAdView.setAdSize(adSize);
         // The layout params come from getLayoutInfo for the same size, so the view's pixel size
         // matches the ad size.
         this.banner.mShowAdView.setLayoutParams(this.banner.getLayoutInfo(adSize));
         // The view is attached as GONE, so it stays hidden until setVisibility(VISIBLE) is called.
         this.banner.mFrameTarget.addView(this.banner.mShowAdView);
         this.banner.mShowAdView.setVisibility(View.GONE);
         // Both listeners are attached before loadAd, so callbacks from this request reach them.
         this.banner.mShowAdView.setOnPaidEventListener(new BannerPaidEventListener(this));
         this.banner.mShowAdView.setAdListener(new BannerAdListener(this));
         AdRequest request = (new AdRequest.Builder()).build();
         this.banner.mShowAdView.loadAd(request);
         // Start time for the elapsed seconds that BannerAdListener logs.
         this.banner.mLoadAdTime = (new Date()).getTime();
         this.banner.mAppActivity.runOnUiThread(new BannerItemRequestRunnable(this));
      } catch (Exception e) {
         e.printStackTrace();
         ExceptionLog.logException(e, new StringBuilder("impRequestBannerAd exception="), "BannerAdNormal");
         // Marking requestFinished makes any later listener callback for this banner a no-op.
         this.banner.requestFinished = true;
         this.banner.mAppActivity.runOnUiThread(new ImpFailedRunnable(this));
      }

   }
}
