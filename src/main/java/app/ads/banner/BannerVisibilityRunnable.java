/*
 * Decides which banner is on screen and for how long, using BannerAdMgr's shared item list and
 * settings. When banners are not allowed or another ad is showing, every item is hidden and the
 * show countdown is ended. Otherwise the current item keeps showing until its summed display time
 * reaches mMaxShowTime. It is then swapped for the next item, or, if there is no next item, its
 * display time is wrapped into a new period. Each path that shows an item starts the show
 * countdown for the time left plus 50 ms.
 */
package app.ads.banner;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;

import app.openad.OpenAdManager;
import app.openad.VideoAdManager;
import app.util.TimeUtils;

public final class BannerVisibilityRunnable implements Runnable {
   @Override
   public final void run() {
      ToolsLogUtils.i("BannerAd", "updateBannerVisible mBannerAdItemList=" + BannerAdMgr.mBannerAdItemList);
      // All four must hold: the manager is enabled, the banner is allowed, the banner is visible,
      // and IsScreenOutAds is false.
      boolean canShow = BannerAdMgr.mEnabled && BannerAdMgr.mBannerCanShow && BannerAdMgr.mBannerVisible && !AdmobAdMgr.IsScreenOutAds();

      // another ad is currently being shown
      boolean otherAdShowing = WaterfallAdMgr.isRealShowingAd() || VideoAdManager.isRealShowingAd() || OpenAdManager.isShowingNativeAd();

      if (otherAdShowing || !canShow) {
         for (AdItem adItem : BannerAdMgr.mBannerAdItemList) {
            adItem.setVisibility(View.GONE);
         }

         // With nothing on screen, no countdown is left to fire a refresh.
         BannerAdMgr.endShowCountdownTimer();
      } else {
         AdItem curShowAdItem = BannerAdMgr.getCurShowAdItem();
         AdItem nextShowAdItem = BannerAdMgr.getNextShowAdItem();
         long deltaTime;
         StringBuilder logText;
         if (curShowAdItem != null) {
            long totalShowTime = curShowAdItem.getTotalDisplayTime();
            // Time left in the current item's slot, e.g. a maximum of 30000 with 12000 already
            // shown leaves 18000.
            deltaTime = BannerAdMgr.mMaxShowTime - totalShowTime;
            logText = new StringBuilder("updateBannerVisible curShowAdItem=");
            logText.append(curShowAdItem);
            ToolsLogUtils.i("BannerAd", logText.toString());
            logText = new StringBuilder("updateBannerVisible totalShowTime=");
            logText.append(totalShowTime);
            logText.append(", deltaTime=");
            logText.append(deltaTime);
            ToolsLogUtils.i("BannerAd", logText.toString());
            if (deltaTime > 0L) {
               ToolsLogUtils.i("BannerAd", "updateBannerVisible curAd not maxShowTime");
               curShowAdItem.setVisibility(View.VISIBLE);
               // The extra 50 ms makes the timer fire only once the slot has fully run out.
               BannerAdMgr.startShowCountdownTimer(deltaTime + 50L);
            } else {
               if (nextShowAdItem == null) {
                  ToolsLogUtils.i("BannerAd", "updateBannerVisible curAd maxShowTime no nextAd");
                  long maxShowTime = BannerAdMgr.mMaxShowTime;
                  long curTime = TimeUtils.currentTimeMillis();
                  long displayTime = curShowAdItem.displayTime;
                  if (curShowAdItem.lastDisplayTime > 0L) {
                     displayTime += Math.max(0L, curTime - curShowAdItem.lastDisplayTime);
                  }

                  // keep only the part of the display time within the current period
                  while(displayTime > maxShowTime) {
                     // For example, a maximum of 30000 and 65000 shown leaves 5000 after two
                     // subtractions; mMaxShowTime must be above zero or this loop never ends.
                     displayTime -= maxShowTime;
                  }

                  curShowAdItem.displayTime = displayTime;
                  // The running period is folded into displayTime; the banner stays shown, so a
                  // new period starts now.
                  curShowAdItem.lastDisplayTime = curTime;
                  // lastDisplayTime was just set to now, so this is about the maximum minus the
                  // wrapped time, e.g. 30000 - 5000 = 25000.
                  deltaTime = BannerAdMgr.mMaxShowTime - curShowAdItem.getTotalDisplayTime();
                  curShowAdItem.setVisibility(View.VISIBLE);
                  BannerAdMgr.startShowCountdownTimer(deltaTime + 50L);
               } else {
                  logText = new StringBuilder("updateBannerVisible nextShowAdItem=");
                  logText.append(nextShowAdItem);
                  ToolsLogUtils.i("BannerAd", logText.toString());
                  ToolsLogUtils.i("BannerAd", "updateBannerVisible curAd maxShowTime has nextAd");
                  // The expired item is released and removed from mBannerAdItemList before the
                  // next one is shown.
                  curShowAdItem.release();
                  BannerAdMgr.mBannerAdItemList.remove(curShowAdItem);
                  deltaTime = BannerAdMgr.mMaxShowTime - nextShowAdItem.getTotalDisplayTime();
                  nextShowAdItem.setVisibility(View.VISIBLE);
                  BannerAdMgr.startShowCountdownTimer(deltaTime + 50L);
               }
            }
         } else if (nextShowAdItem != null) {
            ToolsLogUtils.i("BannerAd", "updateBannerVisible no curAd has nextAd");
            logText = new StringBuilder("updateBannerVisible nextShowAdItem=");
            logText.append(nextShowAdItem);
            ToolsLogUtils.i("BannerAd", logText.toString());
            deltaTime = BannerAdMgr.mMaxShowTime - nextShowAdItem.getTotalDisplayTime();
            nextShowAdItem.setVisibility(View.VISIBLE);
            BannerAdMgr.startShowCountdownTimer(deltaTime + 50L);
         } else {
            // Nothing is ready to show, so no countdown is started on this path.
            ToolsLogUtils.i("BannerAd", "updateBannerVisible no curAd not nextAd");
         }
      }

   }
}
