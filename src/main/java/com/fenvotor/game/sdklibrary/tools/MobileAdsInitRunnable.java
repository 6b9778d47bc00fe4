/*
 * Starts Mobile Ads SDK initialization with AdmobAdMgr's activity and passes completion to
 * AdmobInitCompleteListener.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.gms.ads.MobileAds;

public final class MobileAdsInitRunnable implements Runnable {
    @Override
    public final void run() {
        ToolsLogUtils.d("AdmobLibrary", "MobileAds Initialization!!...");
        // The activity is read when run executes, not when the runnable is built.
        MobileAds.initialize(AdmobAdMgr.mAppActivity, new AdmobInitCompleteListener());
    }
}
