/*
 * Tells the tracking listener, when set, that a rewarded-ad load was just requested.
 */
package app.openad;

import static app.openad.VideoAdManager.*;

public final class VideoAdRequestNotifier implements Runnable {

    public VideoAdRequestNotifier() {
    }

    @Override
    public void run() {
        if (mVideoAdTrackListener != null)
            mVideoAdTrackListener.onAdRequest();
    }
}
