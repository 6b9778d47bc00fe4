/*
 * Receives the Mobile Ads SDK initialization result and logs each adapter's key, state and
 * description at debug level. It then ends the init trace, sets AdmobAdMgr's finished flag and
 * starts the waterfall ads, in that order.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdmobInitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        for (Map.Entry<String, AdapterStatus> entry : status.getAdapterStatusMap().entrySet()) {
            String key = entry.getKey();
            AdapterStatus adapterStatus = entry.getValue();
            AdapterStatus.State state = adapterStatus.getInitializationState();
            ToolsLogUtils.d("AdmobLibrary", "Hello MobileAds key = " + key + ", state = " + state.name() + ", desc = " + adapterStatus.getDescription());
        }

        ToolsLogUtils.e("AdmobLibrary", "MobileAds onInitializationComplete!!");
        AdmobAdMgr.endInitFinishTrace();
        AdmobAdMgr.mIsAdmobInitFinish = true;
        AdmobAdMgr.initWaterfallAd();

        // The listener callback is handed to FunctionMgr.runOnGLThread instead of running on the
        // thread that delivered this SDK callback.
        FunctionMgr.runOnGLThread(new AdmobInitFinishRunnable());
    }
}
