/*
 * Runs one tick of the banner request loop, reading BannerAdMgr's shared static state and either
 * calling startAdsTimer with a delay or starting a banner request. The checks run in a fixed
 * order: too early, no network, paused, then disabled. The first one that holds sets a delay, and
 * the rest are skipped. Only when all of them pass does it look up the config at mAdIndex and call
 * the Normal or Native request method for that config's type.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

import app.util.TimeUtils;

public final class AdsTimerRunnable implements Runnable {
   @Override
   public final void run() {
      long curTime = TimeUtils.currentTimeMillis();
      StringBuilder logText;
      // Too early: the delay is exactly the time left, e.g. a next request at 10000 and a current
      // time of 7000 give a 3000 ms delay.
      if (curTime < BannerAdMgr.mNextRequestTime) {
         logText = new StringBuilder("startAdsTimer curTime=");
         logText.append(curTime);
         logText.append(", mNextRequestTime=");
         logText.append(BannerAdMgr.mNextRequestTime);
         ToolsLogUtils.i("BannerAd", logText.toString());
         BannerAdMgr.startAdsTimer(BannerAdMgr.mNextRequestTime - curTime);
      } else if (!FunctionMgr.isNetworkConnected()) {
         ToolsLogUtils.i("BannerAd", "startAdsTimer no network");
         BannerAdMgr.startAdsTimer(AdmobAdMgr.getNoNetworkDelayTime());
      } else if (BannerAdMgr.mPauseRequestAd) {
         ToolsLogUtils.i("BannerAd", "startAdsTimer pauseRequestAd");
         BannerAdMgr.startAdsTimer(5000L);
      } else if (!BannerAdMgr.mEnabled) {
         ToolsLogUtils.i("BannerAd", "startAdsTimer not enabled");
         BannerAdMgr.startAdsTimer(5000L);
      } else {
         ToolsLogUtils.i("BannerAd", "requestAd");
         // Repeats the pause and enable checks and also needs an activity and an initialised
         // config list; if any of these fails, nothing is requested and no delay is set on this
         // path.
         if (BannerAdMgr.mAppActivity != null && BannerAdMgr.mIsAdsConfigInit && !BannerAdMgr.mPauseRequestAd && BannerAdMgr.mEnabled) {
            AdType adType;
            if (BannerAdMgr.mIsAdsConfigInit) {
               int adIndex = BannerAdMgr.mAdIndex;
               // mAdIndex must lie in [0, mAdConfigCount); a valid index returns right after the
               // request.
               if (adIndex < BannerAdMgr.mAdConfigCount && adIndex >= 0) {
                  adType = BannerAdMgr.mAdsConfigs.get(adIndex).adType;
                  logText = new StringBuilder("requestAd waType=");
                  logText.append(adType);
                  ToolsLogUtils.i("BannerAd", logText.toString());
                  if (adType == AdType.Normal) {
                     BannerAdMgr.requestNormalBannerAd();
                  } else if (adType == AdType.Native) {
                     BannerAdMgr.requestNativeBannerAd();
                  }

                  return;
               }
            }

            // With an out-of-range index the type is Unknown, which matches neither branch, so
            // only a log line is written.
            adType = AdType.Unknown;
            logText = new StringBuilder("requestAd waType=");
            logText.append(adType);
            ToolsLogUtils.i("BannerAd", logText.toString());
            if (adType == AdType.Normal) {
               BannerAdMgr.requestNormalBannerAd();
            } else if (adType == AdType.Native) {
               BannerAdMgr.requestNativeBannerAd();
            }
         }
      }

   }
}
