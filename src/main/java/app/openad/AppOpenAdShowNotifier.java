/*
 * Reports a successful show to the track listener passed to OpenAdManager.setup; ShowNativeAdTask
 * posts it to the GL thread, and it does nothing without a listener.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobAppOpenAdTrackListener;

public final class AppOpenAdShowNotifier implements Runnable {
    public AppOpenAdShowNotifier() {
    }

    @Override
    public final void run() {
        AdmobAppOpenAdTrackListener listener = OpenAdManager.mAppOpenAdTrackListener;
        if (listener != null) {
            listener.onAdShow();
        }

    }
}
