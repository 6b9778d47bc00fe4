/*
 * Logs each native ad video lifecycle event under the wrapper's tag, then passes the event on to
 * the base VideoLifecycleCallbacks method. It changes no wrapper state.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.VideoController;

public final class VideoStatusCallback extends VideoController.VideoLifecycleCallbacks {
    /**
     * The wrapper is used only for its TAG in the log lines.
     */
    public final NativeWaterfallAd adWrapper;

    public VideoStatusCallback(NativeWaterfallAd adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public void onVideoEnd() {
        ToolsLogUtils.i(adWrapper.TAG, "Video status: Video playback has ended.");
        // Every override logs first and then calls super, so the base class behaviour is kept.
        super.onVideoEnd();
    }

    @Override
    public void onVideoMute(boolean muted) {
        ToolsLogUtils.i(adWrapper.TAG, "Video status: onVideoMute b=" + muted);
        super.onVideoMute(muted);
    }

    @Override
    public void onVideoPause() {
        ToolsLogUtils.i(adWrapper.TAG, "Video status: onVideoPause");
        super.onVideoPause();
    }

    @Override
    public void onVideoPlay() {
        ToolsLogUtils.i(adWrapper.TAG, "Video status: onVideoPlay");
        super.onVideoPlay();
    }

    @Override
    public void onVideoStart() {
        ToolsLogUtils.i(adWrapper.TAG, "Video status: onVideoStart");
        super.onVideoStart();
    }
}
