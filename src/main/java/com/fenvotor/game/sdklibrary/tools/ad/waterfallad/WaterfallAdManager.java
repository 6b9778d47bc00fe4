/*
 * Static coordinator for a single-pass interstitial waterfall. init stores the activity,
 * container, ad configs and track listener. startRequest sets the index range and round, marks a
 * pass as running and fires a one-shot timer whose task runs SingleWaterfallAdRequestTask on the
 * UI thread. Listener callbacks re-fire the timer after a load error and clear mIsRequesting after
 * a successful load, so at most one pass runs at a time. All state is static and shared with the
 * tasks in this package.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobFullAdTrackListener;

import app.util.ValueLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public abstract class WaterfallAdManager {
   /**
    * Stays null until init; while it is null the timer task returns without requesting anything.
    */
   static Activity mAppActivity;
   static FrameLayout mFrameTarget;
   
   /**
    * Guards against overlapping passes. startRequest sets it, and
    * WaterfallAdListenerImpl.onAdLoaded clears it.
    */
   static boolean mIsRequesting;
   /**
    * May stay null; every notifier checks it before calling.
    */
   static AdmobFullAdTrackListener mFullAdTrackListener;
   /**
    * Created once in the static initializer. init appends to it, while updateConfigs replaces its
    * contents.
    */
   static List<AdSortItem> mWaterfallAdsConfigs;
   /**
    * Handle of the pending one-shot task. startAdsTimer cancels it before scheduling a new one, so
    * only the newest task stays pending.
    */
   private static ScheduledFuture<?> mAdsTimer;
   /**
    * Position in the waterfall, set to minIndex by startRequest and advanced by increaseIndex.
    */
   static int mCurIndex;
   /**
    * Upper bound of the current pass; it is -1 until the first startRequest.
    */
   static int mMaxIndex;
   static int mCurRound;
   private static final String TAG = "WaterfallAdSingle";
   
   public static void init(Activity activity, FrameLayout frameTarget, final List configs, final AdmobFullAdTrackListener trackListener) {
        ToolsLogUtils.i(TAG, "initData");
        WaterfallAdManager.mAppActivity = activity;
        WaterfallAdManager.mFrameTarget = frameTarget;
        WaterfallAdManager.mWaterfallAdsConfigs.addAll(configs);
        WaterfallAdManager.mFullAdTrackListener = trackListener;
    }
   
    static AdmobWaterfallAdListener getAdListener() {
        // A new listener is created on each call; it holds no fields, so all instances behave the
        // same.
        return new WaterfallAdListenerImpl();
    }
   
    static void increaseIndex() {
        // The step is always 1, so mCurIndex goes from, for example, 3 to 4.
        final int step = getStep();
        final int oldIndex = WaterfallAdManager.mCurIndex;
        WaterfallAdManager.mCurIndex = oldIndex + step;
        final StringBuilder sb = new StringBuilder();
        sb.append("increaseIndex step=");
        sb.append(step);
        sb.append(", mCurIndex=");
        sb.append(oldIndex);
        sb.append("->");
        ValueLog.logValue(sb, WaterfallAdManager.mCurIndex, TAG);
    }
   
   public static void updateConfigs(final List configs) {
        // Clearing first makes this a full replacement rather than the append that init does.
        WaterfallAdManager.mWaterfallAdsConfigs.clear();
        WaterfallAdManager.mWaterfallAdsConfigs.addAll(configs);
    }
   
   public static void startRequest(final int minIndex, final int maxIndex, final int curRound) {
        final StringBuilder sb = new StringBuilder();
        sb.append("startRequest minIndex=");
        sb.append(minIndex);
        sb.append(", maxIndex=");
        sb.append(maxIndex);
        sb.append(", curRound=");
        ValueLog.logValue(sb, curRound, TAG);
        // For example, startRequest(2, 1, 0) only logs and returns, and no state changes.
        if (maxIndex < minIndex) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("startRequest maxIndex(");
            sb2.append(maxIndex);
            sb2.append(")<minIndex(");
            sb2.append(minIndex);
            sb2.append("), return");
            ToolsLogUtils.i(TAG, sb2.toString());
            return;
        }
        // A call made while a pass is running is ignored completely, including the new range and
        // round.
        if (WaterfallAdManager.mIsRequesting) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("startRequest mIsRequesting=");
            sb3.append(WaterfallAdManager.mIsRequesting);
            sb3.append(", return");
            ToolsLogUtils.i(TAG, sb3.toString());
            return;
        }
        // The flag is set before the timer is started, so a call that comes back in at once is
        // rejected.
        WaterfallAdManager.mIsRequesting = true;
        WaterfallAdManager.mCurIndex = minIndex;
        WaterfallAdManager.mMaxIndex = maxIndex;
        WaterfallAdManager.mCurRound = curRound;
        startAdsTimer(0);
    }
   
   public static void startAdsTimer(final int delay) {
        ToolsLogUtils.i(TAG, "endAdsTimer");
        // Cancelling the previous handle stops two request tasks from being scheduled by
        // back-to-back calls.
        GameTimerMgr.cancelTimer(WaterfallAdManager.mAdsTimer);
        final StringBuilder sb = new StringBuilder();
        sb.append("startAdsTimer delay=");
        sb.append(delay);
        ToolsLogUtils.i(TAG, sb.toString());
        WaterfallAdManager.mAdsTimer = GameTimerMgr.addOneTimeTask(() -> {
          ToolsLogUtils.i(TAG, "endAdsTimer");
          // Inside the task, its own handle is cancelled after the task has fired.
          GameTimerMgr.cancelTimer(WaterfallAdManager.mAdsTimer);
          if (WaterfallAdManager.mAppActivity == null) {
              return;
          }
          else {
              // The request task runs on the UI thread, while the timer itself runs elsewhere.
              WaterfallAdManager.mAppActivity.runOnUiThread(new SingleWaterfallAdRequestTask());
              return;
          }
      }, delay, TAG);
    }
   
    private static int getStep() {
        // A constant 1, which makes the waterfall advance one item at a time.
        return 1;
    }
   
   static  {
        mIsRequesting = false;
        WaterfallAdManager.mWaterfallAdsConfigs = new ArrayList<>();
        WaterfallAdManager.mFullAdTrackListener = null;
        // -1 marks that no range has been set yet; startRequest replaces it.
        WaterfallAdManager.mMaxIndex = -1;
        WaterfallAdManager.mCurIndex = 0;
        WaterfallAdManager.mCurRound = 0;
    }
}
