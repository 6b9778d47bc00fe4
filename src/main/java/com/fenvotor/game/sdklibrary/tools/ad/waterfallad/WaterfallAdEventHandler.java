/*
 * Listener that turns waterfall item callbacks into WaterfallAdMgr state changes. Load, request
 * and show events are first posted to the GL thread for mFullAdTrackListener, then handled here on
 * the calling thread. For non-guarantee items a load result fills the round ad info and may close
 * the round's Firebase trace; for the guarantee item it sets mIsGuaranteeAdNoFill and the fail
 * delay index that RestartRoundRunnable reads. Each load outcome ends with
 * handleConcurrencyResult, and click, dismiss and show-fail calls pass straight to WaterfallAdMgr.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.util.ExceptionLog;
import app.util.TimeUtils;
import app.util.ValueLog;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class WaterfallAdEventHandler implements AdmobWaterfallAdListener {

    @Override
    public final void onAdClick(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdClick(item);
    }

    @Override
    public final void onAdDismiss(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdDismiss(item);
    }

    @Override
    public final void onAdLoadError(LoadAdError error, AdmobWaterfallAdBaseItem item, long costTime) {
        // The post happens first, so tracking hears of the failure even if the steps below throw
        // outside their try blocks.
        FunctionMgr.runOnGLThread(new AdLoadFailedNotifyRunnable(item, error));

        int index = item.getIndex();
        String type = item.getAdTypeStr();
        ToolsLogUtils.e(WaterfallAdMgr.TAG, "container " + type + " onAdLoadError index=" + index + ", costTime=" + (float)costTime/1000);

        // Guarantee items are kept out of the round ad info; each fill call sits in its own try so
        // a logging failure cannot stop the state updates below.
        if(!item.isGuaranteeAd()){
            if(WaterfallAdMgr.mRoundAdInfo != null){
                try{
                    WaterfallAdMgr.fillAdInfoWithAdLoadFinish(index, false);
                } catch (Exception e){
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("onAdLoadErrorCommon fillAdInfoWithAdLoadFinish ex="), WaterfallAdMgr.TAG);
                }
            }
        }

        // When isAllAdsLoadInvalid reports true after a non-guarantee failure, the round info is
        // closed and the round trace marked failed; a guarantee failure never closes the round
        // here.
        if(WaterfallAdMgr.isAllAdsLoadInvalid()){
            if(!item.isGuaranteeAd()){
                try{
                    WaterfallAdMgr.fillAdInfoWithRoundAdFinish();
                } catch (Exception e){
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("onAdLoadErrorCommon fillAdInfoWithRoundAdFinish ex="), WaterfallAdMgr.TAG);
                }
                WaterfallAdMgr.handleReqAdRoundTraceFail(type);
            }
        }

        if(item.isGuaranteeAd()){
            // Example: a guarantee no-fill sets the flag and leaves the delay index, so
            // RestartRoundRunnable starts the next round with delay 0; any other code clears the
            // flag and raises the index used by getFailRequestDelayTime.
            WaterfallAdMgr.mIsGuaranteeAdNoFill = error.getCode() == AdRequest.ERROR_CODE_NO_FILL;
            if(!WaterfallAdMgr.mIsGuaranteeAdNoFill){
                WaterfallAdMgr.increaseFailRequestDelayIndex();
            }
        }

        // Called last, after all flags above are set.
        WaterfallAdMgr.handleConcurrencyResult(item);
    }

    @Override
    public final void onAdLoaded(AdmobWaterfallAdBaseItem item, long costTime) {
        FunctionMgr.runOnGLThread(new AdLoadedNotifyRunnable(item));

        int index = item.getIndex();
        String type = item.getAdTypeStr();
        ToolsLogUtils.i(WaterfallAdMgr.TAG, "container " + type + " onAdLoaded index=" + index + ", costTime=" + (float)costTime/1000);

        // Records the latest loaded index, even for the guarantee item.
        WaterfallAdMgr.mWaterfallAdsCurLoadIndex = index;
        // The stored index is replaced and persisted when it is 0, or when it is positive and the
        // new index is smaller. Example: stored 5 and index 2 saves 2; stored 2 and index 5 keeps
        // 2; stored 0 and index 4 saves 4. A negative stored value is never replaced, and a
        // negative index is ignored.
        if(index >= 0 && ((index < WaterfallAdMgr.mLocalAdSuccessIndex && WaterfallAdMgr.mLocalAdSuccessIndex > 0) || (WaterfallAdMgr.mLocalAdSuccessIndex == 0))) {
            WaterfallAdMgr.mLocalAdSuccessIndex = index;
            FunctionMgr.setIntegerForKey(WaterfallAdMgr.mLocalAdSuccessIndexKey, index);
        }

        // A loaded guarantee item resets the fail delay index and asks for an immediate, unforced
        // restart check, which still waits in RestartRoundRunnable until every item has responded.
        if(item.isGuaranteeAd()){
            WaterfallAdMgr.resetFailRequestDelayIndex();
            WaterfallAdMgr.mIsGuaranteeAdRequestSuccess = true;

            ToolsLogUtils.i(WaterfallAdMgr.TAG, "loaded guarantee");
            WaterfallAdMgr.startRestartTimer(0, false);
        } else {
            // A waterfall load resets the next start index at once.
            WaterfallAdMgr.mWaterfallAdsIndex = WaterfallAdMgr.getIndex();
            ValueLog.logValue(new StringBuilder("resetIndex mWaterfallAdsIndex="), WaterfallAdMgr.mWaterfallAdsIndex, WaterfallAdMgr.TAG);

            // Only the first waterfall success of a round stops the trace; setting it to null and
            // clearing mIsAdRequestRoundBegin keep later loads in the same round from stopping it
            // again.
            if(WaterfallAdMgr.mReqAdRoundTrace != null){
                WaterfallAdMgr.mReqAdRoundTrace.putAttribute("state", "success");
                WaterfallAdMgr.mReqAdRoundTrace.stop();
                WaterfallAdMgr.mReqAdRoundTrace = null;
                WaterfallAdMgr.mIsAdRequestRoundBegin = false;
                long costTimeRound = TimeUtils.currentTimeMillis() - WaterfallAdMgr.mReqAdRoundTime;
                ToolsLogUtils.i(WaterfallAdMgr.TAG, type + " onAdLoaded round success costTime=" + (float)costTimeRound/1000);
            }
        }

        // Both fills share one try, so an exception in the item fill skips the round fill.
        if(!item.isGuaranteeAd()){
            if(WaterfallAdMgr.mRoundAdInfo != null){
                try{
                    WaterfallAdMgr.fillAdInfoWithAdLoadFinish(index, true);
                    WaterfallAdMgr.fillAdInfoWithRoundAdFinish();
                } catch (Exception e){
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("onAdLoadedCommon ex="), WaterfallAdMgr.TAG);
                }
            }
        }
        AdmobAdMgr.endFirstLoadAdTrace();
        WaterfallAdMgr.handleConcurrencyResult(item);

        // Runs after handleConcurrencyResult, so that call's updates are already made when the
        // loaded callback fires.
        AdmobAdMgr.onFullAdsLoadedCallback();
    }

    @Override
    public final void onAdRequest(AdmobWaterfallAdBaseItem item) {
        // Only tracking is notified; a request changes no manager state here.
        FunctionMgr.runOnGLThread(new AdRequestNotifyRunnable(item));
    }

    @Override
    public final void onAdShow(AdmobWaterfallAdBaseItem item) {
        // Tracking is posted before WaterfallAdMgr.onAdShow runs on this thread.
        FunctionMgr.runOnGLThread(new AdShowNotifyRunnable(item));
        WaterfallAdMgr.onAdShow(item);
    }

    @Override
    public final void onAdShowFail(AdError adError, AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdShowFail(item);
    }

    @Override
    public final void onAdTryLoadError(AdmobWaterfallAdBaseItem item) {

        // Same flow as onAdLoadError but with no error or cost time: nothing is posted to
        // tracking, and a guarantee failure is never treated as no-fill, so the fail delay index
        // always rises.
        int index = item.getIndex();
        String type = item.getAdTypeStr();
        ToolsLogUtils.e(WaterfallAdMgr.TAG, "container " + type + " onAdTryLoadError index=" + index);

        if(!item.isGuaranteeAd()){
            if(WaterfallAdMgr.mRoundAdInfo != null){
                try{
                    WaterfallAdMgr.fillAdInfoWithAdLoadFinish(index, false);
                } catch (Exception e){
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("onAdTryLoadErrorCommon fillAdInfoWithAdLoadFinish ex="), WaterfallAdMgr.TAG);
                }
            }
        }

        if(WaterfallAdMgr.isAllAdsLoadInvalid()){
            if(!item.isGuaranteeAd()){
                try{
                    WaterfallAdMgr.fillAdInfoWithRoundAdFinish();
                } catch (Exception e){
                    e.printStackTrace();
                    ExceptionLog.logException(e, new StringBuilder("onAdTryLoadErrorCommon fillAdInfoWithRoundAdFinish ex="), WaterfallAdMgr.TAG);
                }
                WaterfallAdMgr.handleReqAdRoundTraceFail(type);
            }
        }


        if(item.isGuaranteeAd()){
            WaterfallAdMgr.mIsGuaranteeAdNoFill = false;
            WaterfallAdMgr.increaseFailRequestDelayIndex();
        }

        WaterfallAdMgr.handleConcurrencyResult(item);
    }

    @Override
    public final void onAdTryShowFail(AdmobWaterfallAdBaseItem item) {
        WaterfallAdMgr.onAdTryShowFail(item);
    }
}
