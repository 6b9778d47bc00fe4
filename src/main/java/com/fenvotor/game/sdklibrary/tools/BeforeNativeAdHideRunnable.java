/*
 * Runnable that, when run, reads AdmobAdMgr.mAdCallbackListener at that moment and calls its
 * onBeforeNativeAdHideCallback, doing nothing if no listener is set.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;

public final class BeforeNativeAdHideRunnable implements Runnable {


    @Override
    public final void run() {
        AdmobMgrListener listener = AdmobAdMgr.mAdCallbackListener;
        if (listener != null) {
            listener.onBeforeNativeAdHideCallback();
        }

    }

    public BeforeNativeAdHideRunnable() {
    }
}
