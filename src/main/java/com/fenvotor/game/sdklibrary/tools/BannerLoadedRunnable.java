/*
 * Forwards a banner-loaded event to AdmobAdMgr's callback listener when one is registered; with no
 * listener, running it does nothing.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;

public final class BannerLoadedRunnable implements Runnable {
    @Override
    public final void run() {
        AdmobMgrListener listener = AdmobAdMgr.mAdCallbackListener;
        if (listener != null) {
            listener.onBannerLoadedCallback();
        }
    }
}
