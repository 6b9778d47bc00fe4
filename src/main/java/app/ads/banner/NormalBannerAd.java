/*
 * Implements a standard AdMob banner item. init stores the activity, container and priority;
 * requestAd posts a RequestBannerRunnable that builds and loads an AdView; setVisibility shows or
 * hides that view while adding up its display time. The view is created on the UI thread and stays
 * in mFrameTarget until release removes and destroys it. lastDisplayTime marks the start of a
 * visible period and displayTime sums the closed periods. init must run before requestAd, since
 * the request reads the activity, unit id and container that init stores.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobBannerAdTrackListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.util.TimeUtils;

public final class NormalBannerAd extends AdItem {
   /**
    * Static, so the track listener passed to the most recent init is the one every banner's
    * tracking runnables use.
    */
   static AdmobBannerAdTrackListener mBannerAdTrackListener;
   Activity mAppActivity = null;
   /**
    * Points at this item after init and is cleared by release; the runnables and listeners read
    * the item through this field.
    */
   AdItem mAdItem = null;
   /**
    * Time of the last request or load event, used to log elapsed seconds.
    */
   long mLoadAdTime = 0L;
   private final String TAG = "BannerAdNormal";
   AdView mShowAdView = null;
   float mBannerHeight = 0.0F;
   FrameLayout mFrameTarget = null;
   private FrameLayout.LayoutParams mBannerLayoutInfo = null;
   String mRevenueValueList = "";

   final FrameLayout.LayoutParams getLayoutInfo(AdSize adSize) {
      ToolsLogUtils.i("BannerAdNormal", "getLayoutInfo adSize= " + adSize);
      // Pixel sizes come from the AdSize measured against mAppActivity, so init must have set the
      // activity first.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adSize.getWidthInPixels(this.mAppActivity), adSize.getHeightInPixels(this.mAppActivity));
      // the banner's place kept by AdmobAdMgr: bottom and horizontally centered by default
      AdmobAdMgr.updateLayout(params);
      return params;
   }

   private final void impRequestBannerAd() {
      if (this.mAppActivity != null) {
         this.mAppActivity.runOnUiThread(new RequestBannerRunnable(this));
      }

   }

   public final void init(Activity activity, int index, float priority, String adUnitId, FrameLayout frameTarget, FrameLayout.LayoutParams bannerLayoutInfo, AdmobBannerAdTrackListener trackListener) {
      this.mAppActivity = activity;
      this.index = index;
      this.priority = priority;
      this.adUnitId = adUnitId;
      this.mFrameTarget = frameTarget;
      this.mBannerLayoutInfo = bannerLayoutInfo;
      mBannerAdTrackListener = trackListener;
      this.adType = AdType.Normal;
      this.mAdItem = this;
   }

   public final float getBannerHeight() {
      AdSize adSize = BannerAdMgr.getAdSize();
      ToolsLogUtils.i("BannerAdNormal", "getBannerHeight height= " + adSize.getHeightInPixels(this.mAppActivity));
      // The height comes from the manager's shared AdSize rather than from this banner's view, so
      // it can be read before any view exists.
      return adSize.getHeightInPixels(this.mAppActivity);
   }

   public final void requestAd() {
      if (this.mAppActivity != null) {
         ToolsLogUtils.i("BannerAdNormal", "requestAd");
         this.impRequestBannerAd();
      }

   }

   @Override
   public final void release() {
      this.mAdItem = null;
      // If no view was built, mFrameTarget and mBannerLayoutInfo are kept.
      if (this.mShowAdView != null) {
         this.mShowAdView.setOnPaidEventListener(null);
         // mFrameTarget is used to remove the view before it is set to null below, so this order
         // must stay.
         this.mFrameTarget.removeView(this.mShowAdView);
         this.mShowAdView.destroy();
         this.mShowAdView = null;
         this.mFrameTarget = null;
         this.mBannerLayoutInfo = null;
      }

   }

   @Override
   public final void setVisibility(int visibility) {
      ToolsLogUtils.i("BannerAdNormal", "setVisibility " + (visibility == View.VISIBLE));
      // Cleared on every call, whether or not the visibility changes.
      this.mRevenueValueList = "";
      // Only a loaded banner with a view whose visibility actually changes is touched, so repeated
      // calls with the same value do not skew the time totals.
      if (this.loaded && this.mShowAdView != null && this.mShowAdView.getVisibility() != visibility) {
         long curTime = TimeUtils.currentTimeMillis();
         ToolsLogUtils.d("BannerAdNormal", "setVisibility curTime=" + curTime);
         if (this.lastDisplayTime > 0L) {
            // Closes the running period, e.g. shown at 1000 and hidden at 4000 adds 3000.
            this.displayTime = this.displayTime + Math.max(0L, curTime - this.lastDisplayTime);
            ToolsLogUtils.d("BannerAdNormal", "setVisibility mLastDisplayTime=" + this.lastDisplayTime + ", mDisplayTime=" + this.displayTime);
         }

         // A new period starts only when the view becomes visible; zero marks it hidden for
         // getTotalDisplayTime.
         this.lastDisplayTime = visibility == View.VISIBLE ? curTime : 0L;
         ToolsLogUtils.d("BannerAdNormal", "setVisibility mLastDisplayTime=" + this.lastDisplayTime);
         this.mShowAdView.setVisibility(visibility);
         if (visibility == View.VISIBLE) {
            // Showing resumes the view and clears pendingDisplay before the show callbacks run.
            this.mShowAdView.resume();
            this.pendingDisplay = false;
            AdmobAdMgr.onBannerShowCallback();

            StringBuilder logText = new StringBuilder("setVisibility adItem.mLastDisplayTime=");
            AdItem adItem = this.mAdItem;
            logText.append(adItem.lastDisplayTime);
            ToolsLogUtils.d("BannerAdNormal", logText.toString());
            BannerAdMgr.onBannerAdItemShow(this.mAdItem);
         } else {
            // Hiding pauses the view after its time has been added up.
            this.mShowAdView.pause();
         }
      }

   }

}
