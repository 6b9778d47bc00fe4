/*
 * Listens to the banner show countdown: each tick is only logged. On finish, the timer is ended
 * and, if an activity is still set, a refresh is posted to that activity's UI thread.
 */
package app.ads.banner;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class CountdownTickListener implements GameTimerMgr.OnCountDownTickListener {
   @Override
   public final void onFinish() {
      BannerAdMgr.endShowCountdownTimer();
      Activity appActivity = BannerAdMgr.mAppActivity;
      // With no activity set, the refresh is skipped.
      if (appActivity != null) {
         appActivity.runOnUiThread(new CountdownFinishRunnable());
      }

   }

   @Override
   public final void onTick(long leftTime) {
      StringBuilder logText = new StringBuilder("startShowCountdownTimer tick leftTime=");
      logText.append(leftTime);
      ToolsLogUtils.i("BannerAd", logText.toString());
   }
}
