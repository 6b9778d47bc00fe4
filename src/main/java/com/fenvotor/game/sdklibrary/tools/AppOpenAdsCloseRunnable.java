/*
 * Tells AdmobAdMgr, in this order, that the app-open ad completed and that the native app-open ad
 * closed.
 */
package com.fenvotor.game.sdklibrary.tools;

public final class AppOpenAdsCloseRunnable implements Runnable {
    @Override
    public final void run() {
        AdmobAdMgr.onAppOpenAdsCompletedCallback();
        AdmobAdMgr.onNativeAppOpenAdsCloseCallback();
    }
}
