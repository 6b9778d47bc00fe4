/*
 * Timer task that tops up the waterfall's pool of loaded ads. With no network or with requests
 * paused, it schedules itself again later. Otherwise it requests as many ads as the concurrency
 * level exceeds the count of showable ads, and opens a new concurrency round for that batch.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.util.TimeUtils;
import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class WaterfallAdRequestTask implements Runnable {
    @Override
    public void run() {
        if (!FunctionMgr.isNetworkConnected()) {
            ToolsLogUtils.i(WaterfallAdMgr.TAG, "startAdsTimer no network");
            // Retries after AdmobAdMgr's no-network delay instead of requesting now.
            WaterfallAdMgr.startAdsTimer(AdmobAdMgr.getNoNetworkDelayTime());
            return;
        }

        if (WaterfallAdMgr.mPauseRequestAd) {
            ToolsLogUtils.i(WaterfallAdMgr.TAG, "startAdsTimer pauseRequestAd");
            WaterfallAdMgr.startAdsTimer(5000);
            return;
        }

        ToolsLogUtils.i(WaterfallAdMgr.TAG, "requestMultiAds");
        if (WaterfallAdMgr.mAppActivity != null) {
            // 计算需要请求广告的数量 = 并发广告池大小 - 已经存在的可展示广告数
            int needRequestNum = WaterfallAdMgr.mConcurrencyLevel - WaterfallAdMgr.getCanShowAdCount();
            // The pool is already full, so this returns without requesting and without scheduling
            // another run.
            if (needRequestNum <= 0) {
                ToolsLogUtils.i(WaterfallAdMgr.TAG, "requestMultiAds need request count=" + needRequestNum + ", return");
                return;
            }

            if (!WaterfallAdMgr.mPauseRequestAd)
            {
                // 提升并发索引标识，设置当前时间
                WaterfallAdMgr.mConcurrencyIndex++;
                WaterfallAdMgr.mLastConcurrencyTime = TimeUtils.currentTimeMillis();

                // One pass is allowed after the config first reports exhausted, and the loop stops
                // on the second. With 3 ads needed and the config exhausted from the start, one
                // request is made and then the loop breaks. The loop also stops as soon as
                // requestAd returns false.
                boolean isExhausted = false;
                for (int i = 0; i < needRequestNum; i++) {
                    if (WaterfallAdMgr.isConfigExhausted()) {
                        if (isExhausted) {
                            break;
                        }
                        isExhausted = true;
                    }

                    if (!WaterfallAdMgr.requestAd()) {
                        break;
                    }
                }
            }
            else
            {
                WaterfallAdMgr.startAdsTimer(5000);
            }
        }
    }
}
