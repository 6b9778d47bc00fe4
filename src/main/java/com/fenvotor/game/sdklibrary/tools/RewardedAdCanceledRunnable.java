package com.fenvotor.game.sdklibrary.tools;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;

/**
 * Forwards the rewarded-ad-canceled event to AdmobAdMgr.mAdCallbackListener. Does nothing while no
 * listener is set.
 */
public final class RewardedAdCanceledRunnable implements Runnable {


    @Override
    public final void run() {
        AdmobMgrListener listener = AdmobAdMgr.mAdCallbackListener;
        if (listener != null) {
            listener.onRewardedAdCanceledCallback();
        }

    }

    public RewardedAdCanceledRunnable() {
    }
}
