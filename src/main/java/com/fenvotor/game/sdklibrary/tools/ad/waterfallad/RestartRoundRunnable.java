/*
 * Once the network and foreground checks pass, it waits until every item in mAdItemList has
 * responded, clears invalid entries and starts the next round through
 * WaterfallAdMgr.startAdsTimer. The round counter and start index only advance when the current
 * round's guarantee item has responded. The delay then comes from the fail delay set by the event
 * handler, dropping to zero after a guarantee no-fill.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.util.ValueLog;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * Decides whether a new request round may start. With no network it reschedules using the
 * no-network delay. When the app is in the background and the restart is not forced, it
 * reschedules after mRequestAdInterval.
 */
public final class RestartRoundRunnable implements Runnable {
    /**
     * Passed unchanged to each rescheduled restart timer, so a forced retry stays forced.
     */
    public final boolean force;

    public RestartRoundRunnable(boolean force) {
        this.force = force;
    }

    @Override
    public final void run() {
        if(!FunctionMgr.isNetworkConnected()){
            ToolsLogUtils.i(WaterfallAdMgr.TAG, "tryRestartRequestRound no network");
            WaterfallAdMgr.startRestartTimer(AdmobAdMgr.getNoNetworkDelayTime(), force);
            return;
        }
        if(!force && !WaterfallAdMgr.isAppInForeground()){
            ToolsLogUtils.i(WaterfallAdMgr.TAG, "tryRestartRequestRound isPause, delay");
            WaterfallAdMgr.startRestartTimer(WaterfallAdMgr.mRequestAdInterval, force);
            return;
        }
        // only restart once every item of the round has responded
        for(AdmobWaterfallAdBaseItem item : WaterfallAdMgr.mAdItemList){
            // Returning here schedules nothing; a later call has to start the next attempt.
            if(!item.hasResponse()){
                return;
            }
        }

        ValueLog.logValue(new StringBuilder("tryRestartRequestRound self cacheNum=").append(WaterfallAdMgr.getCanShowAdCount())
                .append(", total cacheNum="), WaterfallAdMgr.mAdCacheMaxNum, WaterfallAdMgr.TAG);
        // The 4000 ms default applies when there is no guarantee item or it has not responded, and
        // then the round number and index are left as they are.
        int delayTime = 4000;
        AdmobWaterfallAdBaseItem waterfallAd = WaterfallAdMgr.getCurRoundGuaranteeAdItem();
        if(waterfallAd != null && waterfallAd.hasResponse()){
            WaterfallAdMgr.mCurRound ++;
            WaterfallAdMgr.mWaterfallAdsIndex = WaterfallAdMgr.getIndex();
            ValueLog.logValue(new StringBuilder("resetIndex mWaterfallAdsIndex="), WaterfallAdMgr.mWaterfallAdsIndex, WaterfallAdMgr.TAG);
            ValueLog.logValue(new StringBuilder("restart request, reset InitAdIndex, index="), WaterfallAdMgr.mWaterfallAdsIndex, WaterfallAdMgr.TAG);
            // Example: a guarantee network error made onAdLoadError raise the fail delay index
            // before this read, while a guarantee no-fill sets the flag below and the next round
            // starts at once.
            delayTime = WaterfallAdMgr.getFailRequestDelayTime();
            if(WaterfallAdMgr.mIsGuaranteeAdNoFill){
                delayTime = 0;
            }
        }
        // Invalid entries are removed before the timer for the next round starts.
        WaterfallAdMgr.cleanInvalidList();
        WaterfallAdMgr.startAdsTimer(delayTime);
    }
}
