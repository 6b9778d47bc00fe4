/*
 * Runs one step of the ad waterfall: it builds the ad item configured at
 * WaterfallAdManager.mCurIndex, starts its request and advances the index. All state is static on
 * WaterfallAdManager: the config list, current and maximum index, round, activity, frame target
 * and requesting flag. A run with no network reschedules through startAdsTimer with the no-network
 * delay and leaves the index alone. A run past mMaxIndex clears mIsRequesting and stops. Otherwise
 * the config's type picks the class to build (full-screen, native or inline banner), and the item
 * is registered with WaterfallAdMgr before its request starts.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

/**
 * 瀑布流请求广告
 */
public final class SingleWaterfallAdRequestTask implements Runnable {

    @Override
    public final void run() {
        // 如果没有网络
        if(!FunctionMgr.isNetworkConnected()) {
            ToolsLogUtils.i("WaterfallAdSingle", "startAdsTimer no network");
            // The index is left unchanged here, so the run the timer starts later sees the same
            // mCurIndex and config.
            WaterfallAdManager.startAdsTimer(AdmobAdMgr.getNoNetworkDelayTime());
            return;
        }

        ToolsLogUtils.i("WaterfallAdSingle", "requestAd");

        // Without an activity the run ends without advancing the index or rescheduling.
        if(WaterfallAdManager.mAppActivity == null) return;
        
        // Read once for the type lookup. The blocks below read mCurIndex again and get the same
        // value, since nothing in this run changes it before increaseIndex.
        int curIndex = WaterfallAdManager.mCurIndex;
        AdType type;
        // An index outside the config list yields Unknown. No item is created, but the index still
        // advances below.
        if(curIndex < WaterfallAdManager.mWaterfallAdsConfigs.size() && curIndex >= 0) {
            type = WaterfallAdManager.mWaterfallAdsConfigs.get(curIndex).adType;
        }
        else {
            type = AdType.Unknown;
            ToolsLogUtils.i("WaterfallAdSingle", "getCurAdType type=" + type);
            ToolsLogUtils.i("WaterfallAdSingle", "cur type is Unknown, water fall ad will stop");
        }
        ToolsLogUtils.i("WaterfallAdSingle", "requestAd waType=" + type.toString());

        // Past mMaxIndex the sequence stops: the requesting flag is cleared and the index is not
        // advanced.
        if(WaterfallAdManager.mCurIndex > WaterfallAdManager.mMaxIndex) {
            WaterfallAdManager.mIsRequesting = false;
            ToolsLogUtils.i("WaterfallAdSingle", "requestAd mCurIndex(" + WaterfallAdManager.mCurIndex + ")>mMaxIndex(" + WaterfallAdManager.mMaxIndex + "), stop and return");
            return;
        }

        if(type == AdType.FullAd) {
            curIndex = WaterfallAdManager.mCurIndex;
            // Bounds are checked again before get(index). A negative index never reaches this
            // point, because its type was already set to Unknown.
            if( !WaterfallAdManager.mWaterfallAdsConfigs.isEmpty() && curIndex < WaterfallAdManager.mWaterfallAdsConfigs.size() ) {
                FullAdWaterfallItem item = new FullAdWaterfallItem();
                int index = WaterfallAdManager.mCurIndex;
                // Priority and ad unit id come from the same config entry whose adType chose this
                // branch.
                float priority = WaterfallAdManager.mWaterfallAdsConfigs.get(index).priority;
                String adUnitId = WaterfallAdManager.mWaterfallAdsConfigs.get(index).adId;
                AdmobWaterfallAdListener listener = WaterfallAdManager.getAdListener();
                // Waterfall items are never guarantee ads, always use concurrency index 0, and are
                // tagged with the current round.
                item.setup(WaterfallAdManager.mAppActivity, false, index, priority, adUnitId, listener, 0, WaterfallAdManager.mCurRound);
                // The item is registered with the manager before its request starts.
                WaterfallAdMgr.addAdItem(item);
                item.requestAd();
            }
        }
        else if(type == AdType.NativeAd) {
            curIndex = WaterfallAdManager.mCurIndex;
            if( !WaterfallAdManager.mWaterfallAdsConfigs.isEmpty() && curIndex < WaterfallAdManager.mWaterfallAdsConfigs.size() ) {
                NativeWaterfallAd item = new NativeWaterfallAd();
                int index = WaterfallAdManager.mCurIndex;
                float priority = WaterfallAdManager.mWaterfallAdsConfigs.get(index).priority;
                String adUnitId = WaterfallAdManager.mWaterfallAdsConfigs.get(index).adId;
                AdmobWaterfallAdListener listener = WaterfallAdManager.getAdListener();
                // Native and inline banner items also receive mFrameTarget, which the full-screen
                // item's setup does not take.
                item.init(WaterfallAdManager.mAppActivity, false,index, priority, adUnitId, WaterfallAdManager.mFrameTarget, listener, 0, WaterfallAdManager.mCurRound);
                WaterfallAdMgr.addAdItem(item);
                item.requestAd();
            }
        }
        else if(type == AdType.InlineBannerAd) {
            curIndex = WaterfallAdManager.mCurIndex;
            if( !WaterfallAdManager.mWaterfallAdsConfigs.isEmpty() && curIndex < WaterfallAdManager.mWaterfallAdsConfigs.size() ) {
                InlineBannerAdItem item = new InlineBannerAdItem();
                int index = WaterfallAdManager.mCurIndex;
                float priority = WaterfallAdManager.mWaterfallAdsConfigs.get(index).priority;
                String adUnitId = WaterfallAdManager.mWaterfallAdsConfigs.get(index).adId;
                AdmobWaterfallAdListener listener = WaterfallAdManager.getAdListener();
                item.configure(WaterfallAdManager.mAppActivity, false, index, priority, adUnitId, WaterfallAdManager.mFrameTarget, listener, 0, WaterfallAdManager.mCurRound);
                WaterfallAdMgr.addAdItem(item);
                item.requestAd();
            }
        }
        // The index advances exactly once per run that gets this far, whatever the type.
        WaterfallAdManager.increaseIndex();
    }
}
