/*
 * Tells the tracking listener, when set, that an ad was shown, passing the saved event name.
 */
package app.openad;

import static app.openad.VideoAdManager.*;

public final class VideoAdShowNotifier implements Runnable {

    public VideoAdShowNotifier() {
    }

    @Override
    public void run() {
        if (mVideoAdTrackListener != null)
            mVideoAdTrackListener.onAdShow(mEventName);
    }
}
