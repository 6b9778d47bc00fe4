// Stand-in for the Google Mobile Ads SDK (not the real library): controls a native ad's video.
package com.google.android.gms.ads;

/**
 * The stand-in ads carry no video, so the callbacks are stored but never called.
 */
public class VideoController {
    /**
     * The SDK controller also offers play, pause, stop and mute, but this stub only stores the
     * callbacks.
     */
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Every method does nothing by default; subclasses override the events they need.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }
    }
}
