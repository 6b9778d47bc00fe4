/*
 * Runnable posted after Mobile Ads initialization. It forwards the event to AdmobAdMgr's
 * registered callback listener and does nothing when no listener is set.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;

public final class AdmobInitFinishRunnable implements Runnable {
    @Override
    public final void run() {
        AdmobMgrListener listener = AdmobAdMgr.mAdCallbackListener;
        if (listener != null) {
            listener.onAdmobInitFinishCallback();
        }
    }
}
