/*
 * Holds one interstitial slot in an ad waterfall. setup fills its configuration; requestAd posts a
 * FullAdLoader to the UI thread; doShowAd stores the revenue list and posts ShowFullAdRunnable.
 * startAdCloseTimer checks every five seconds for completion and, if the app resumed more than two
 * seconds earlier without it, posts a DismissRunnable. requestAd and doShowAd do nothing until
 * setup supplies an activity.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;

import app.util.ValueLog;

public final class FullAdWaterfallItem extends AdmobWaterfallAdBaseItem {
    Activity mAppActivity = null;
    long mLastLoadFullAdTime = 0;
    String TAG = "WaterfallAd";
    String TraceKey = "req_water_fall_ad";
    AdmobWaterfallAdListener mListener = null;
    InterstitialAd mInterstitialAd = null;

    /**
     * Static, so one close timer is shared by all instances; starting it on one item cancels a
     * timer pending from another.
     */
    private static ScheduledFuture<?> mAdCloseTimer;

    boolean mIsLoaded = false;

    /**
     * Set to this item in setup and passed as the item reference in every listener callback.
     */
    AdmobWaterfallAdBaseItem mAdItem = null;

    private void impRequestFullAd() {
        if (mAppActivity == null) {
            return;
        }

        ValueLog.logValue(new StringBuilder("impRequestFullAd index="), this.mIndex, this.TAG);

        mAppActivity.runOnUiThread(new FullAdLoader(this));
    }

    public final void setup(Activity appActivity, boolean isGuaranteeAd, int index, float priority, String adUnitId, AdmobWaterfallAdListener listener, long concurrencyIndex, int curRound) {
        this.mAppActivity = appActivity;
        this.mIsGuaranteeAd = isGuaranteeAd;
        this.mIndex = index;
        this.mPriority = priority;
        this.mAdUnitId = adUnitId;
        this.mListener = listener;
        this.mConcurrencyIndex = concurrencyIndex;
        this.mCurRound = curRound;

        // setup always fixes the ad type to fullAd and points mAdItem at this item, whatever the
        // arguments.
        this.mAdType = "fullAd";
        this.mAdItem = this;
    }

    @Override
    public final void destroy()
    {
        // The paid and content callbacks are cleared before the reference is dropped, so the
        // released ad no longer calls back into this item.
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.setOnPaidEventListener(null);
            this.mInterstitialAd.setFullScreenContentCallback(null);
            this.mInterstitialAd = null;
        }
    }


    @Override
    public final void doShowAd(String revenueValueList) {
        if (mAppActivity == null) {
            return;
        }

        ToolsLogUtils.i(TAG, "doShowAd revenueValueList=" + revenueValueList);

        Activity appActivity = this.mAppActivity;
        if (appActivity != null) {
            // The revenue list is stored before the show runnable is posted, so it is already set
            // when that runnable runs.
            mRevenueValueList = revenueValueList;
            appActivity.runOnUiThread(new ShowFullAdRunnable(this));
        }
    }

    @Override
    public final boolean isAdLoaded() {
        return mIsLoaded;
    }

    @Override
    public final void requestAd() {
        if (mAppActivity == null) {
            return;
        }

        ToolsLogUtils.i(this.TAG, "requestAd");

        impRequestFullAd();
    }

    public final void startAdCloseTimer() {
        ToolsLogUtils.i(TAG, "endAdCloseTimer");

        // Any earlier timer is cancelled first, so only one check is pending.
        GameTimerMgr.cancelTimer(mAdCloseTimer);
        mAdCloseTimer = GameTimerMgr.addOneTimeTask(() -> {
            ToolsLogUtils.i(TAG, "endAdCloseTimer");

            GameTimerMgr.cancelTimer(mAdCloseTimer);

            // A resume time of 0 or below never counts as closed; the timer just restarts.
            long resumeTime = WaterfallAdMgr.getLastResumeTime();
            ToolsLogUtils.i(TAG, "startAdCloseTimer tik resumeTime=" + resumeTime);

            if (mHasShowCompleted) {
                ToolsLogUtils.i(TAG, "startAdCloseTimer tik ad closed");
            } else if (resumeTime > 0 && new Date().getTime() - resumeTime > 1000 * 2) {
                ToolsLogUtils.e(TAG, "startAdCloseTimer tik ad closed but no callback!");

                if (mAppActivity != null) {
                    mAppActivity.runOnUiThread(new DismissRunnable(this));
                }
            } else {
                // The timer re-arms itself, so checks repeat every five seconds until the show
                // completes or a resume over two seconds old is seen.
                startAdCloseTimer();
            }
        }, 1000 * 5, TAG);

    }
}
