/*
 * Tells the video track listener held by VideoAdManager that an ad loaded, if a listener is set.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;

public final class VideoAdLoadedTask implements Runnable {
    public VideoAdLoadedTask() {
    }

    @Override
    public final void run() {
        AdmobVideoAdTrackListener listener = VideoAdManager.mVideoAdTrackListener;
        if (listener != null) {
            listener.onAdLoaded();
        }

    }
}
