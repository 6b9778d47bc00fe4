/*
 * Runnable that logs a fixed message and then passes its item to
 * WaterfallAdMgr.handleConcurrencyResult when run.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class HandleConcurrencyRunnable implements Runnable {
    public final AdmobWaterfallAdBaseItem item;

    public HandleConcurrencyRunnable(AdmobWaterfallAdBaseItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // The message is logged on every run; run itself does no network check.
        ToolsLogUtils.i(WaterfallAdMgr.TAG, "handleConcurrencyResult no network");
        WaterfallAdMgr.handleConcurrencyResult(item);
    }
}
