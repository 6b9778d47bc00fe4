/*
 * Logs the end of playback for native ads with video, where populateNativeAdView registers it,
 * then calls the base callback.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
        ToolsLogUtils.i(OpenAdManager.TAG, "Video status: Video playback has ended.");
        super.onVideoEnd();
    }
}
