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

/**
 * Static state for a single waterfall run. mIsRequesting blocks a second run while one is in
 * progress.
 */
public abstract class WaterfallAdManager {
   static Activity mAppActivity;
   static FrameLayout mFrameTarget;
   
   static boolean mIsRequesting;
   static AdmobFullAdTrackListener mFullAdTrackListener;
   static List<AdSortItem> mWaterfallAdsConfigs;
   private static ScheduledFuture<?> mAdsTimer;
   static int mCurIndex;
   static int mMaxIndex;
   static int mCurRound;
   private static final String TAG = "WaterfallAdSingle";
   
   public static void init(Activity mAppActivity, FrameLayout mFrameTarget, final List list, final AdmobFullAdTrackListener mFullAdTrackListener) {
        ToolsLogUtils.i("WaterfallAdSingle", "initData");
        WaterfallAdManager.mAppActivity = mAppActivity;
        WaterfallAdManager.mFrameTarget = mFrameTarget;
        // Appends rather than replaces, so calling init twice keeps both lists. updateConfigs
        // replaces the list instead.
        WaterfallAdManager.mWaterfallAdsConfigs.addAll(list);
        WaterfallAdManager.mFullAdTrackListener = mFullAdTrackListener;
    }
   
    static AdmobWaterfallAdListener getAdListener() {
        return new WaterfallAdListenerImpl();
    }
   
    /**
     * Advances by getStep(), which is always 1, so index 3 becomes 4.
     */
    static void increaseIndex() {
        final int step = getStep();
        final int mCurIndex = WaterfallAdManager.mCurIndex;
        WaterfallAdManager.mCurIndex = mCurIndex + step;
        final StringBuilder sb = new StringBuilder();
        sb.append("increaseIndex step=");
        sb.append(step);
        sb.append(", mCurIndex=");
        sb.append(mCurIndex);
        sb.append("->");
        ValueLog.logValue(sb, WaterfallAdManager.mCurIndex, "WaterfallAdSingle");
    }
   
   public static void updateConfigs(final List c) {
        // Clears first so the list holds only the new configs. An empty list leaves it empty.
        WaterfallAdManager.mWaterfallAdsConfigs.clear();
        WaterfallAdManager.mWaterfallAdsConfigs.addAll(c);
    }
   
   public static void startRequest(final int mCurIndex, final int mMaxIndex, final int mCurRound) {
        final StringBuilder sb = new StringBuilder();
        sb.append("startRequest minIndex=");
        sb.append(mCurIndex);
        sb.append(", maxIndex=");
        sb.append(mMaxIndex);
        sb.append(", curRound=");
        ValueLog.logValue(sb, mCurRound, "WaterfallAdSingle");
        // An empty range returns before mIsRequesting is touched. For example, min 5 with max 3
        // starts nothing.
        if (mMaxIndex < mCurIndex) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("startRequest maxIndex(");
            sb2.append(mMaxIndex);
            sb2.append(")<minIndex(");
            sb2.append(mCurIndex);
            sb2.append("), return");
            ToolsLogUtils.i("WaterfallAdSingle", sb2.toString());
            return;
        }
        // A run already in progress wins, and the new bounds are dropped rather than queued.
        if (WaterfallAdManager.mIsRequesting) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("startRequest mIsRequesting=");
            sb3.append(WaterfallAdManager.mIsRequesting);
            sb3.append(", return");
            ToolsLogUtils.i("WaterfallAdSingle", sb3.toString());
            return;
        }
        // The flag is set before the timer starts, so any call that arrives before the timer fires
        // is rejected.
        WaterfallAdManager.mIsRequesting = true;
        WaterfallAdManager.mCurIndex = mCurIndex;
        WaterfallAdManager.mMaxIndex = mMaxIndex;
        WaterfallAdManager.mCurRound = mCurRound;
        startAdsTimer(0);
    }
   
   public static void startAdsTimer(final int n) {
        ToolsLogUtils.i("WaterfallAdSingle", "endAdsTimer");
        // Cancels any pending timer so that only one scheduled step exists at a time.
        GameTimerMgr.cancelTimer(WaterfallAdManager.mAdsTimer);
        final StringBuilder sb = new StringBuilder();
        sb.append("startAdsTimer delay=");
        sb.append(n);
        ToolsLogUtils.i("WaterfallAdSingle", sb.toString());
        WaterfallAdManager.mAdsTimer = GameTimerMgr.addOneTimeTask(() -> {
          ToolsLogUtils.i("WaterfallAdSingle", "endAdsTimer");
          GameTimerMgr.cancelTimer(WaterfallAdManager.mAdsTimer);
          // Without an activity from init there is no thread to post to, so the tick is dropped.
          if (WaterfallAdManager.mAppActivity == null) {
              return;
          }
          else {
              WaterfallAdManager.mAppActivity.runOnUiThread(new SingleWaterfallAdRequestTask());
              return;
          }
      }, n, "WaterfallAdSingle");
    }
   
    private static int getStep() {
        return 1;
    }
   
   static  {
        mIsRequesting = false;
        WaterfallAdManager.mWaterfallAdsConfigs = new ArrayList<>();
        WaterfallAdManager.mFullAdTrackListener = null;
        WaterfallAdManager.mMaxIndex = -1;
        WaterfallAdManager.mCurIndex = 0;
        WaterfallAdManager.mCurRound = 0;
    }
}
