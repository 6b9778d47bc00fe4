/*
 * Passes a load error, captured at construction, to the video track listener held by
 * VideoAdManager, and does nothing when that listener is null.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.ad.tracklistener.AdmobVideoAdTrackListener;
import com.google.android.gms.ads.LoadAdError;

public final class VideoAdFailedTask implements Runnable {
    public final LoadAdError loadAdError;
    public VideoAdFailedTask(LoadAdError loadAdError) {
        this.loadAdError =  loadAdError;
    }

    @Override
    public final void run() {
        AdmobVideoAdTrackListener listener = VideoAdManager.mVideoAdTrackListener;
        if (listener != null) {
            listener.onAdFailedToLoad(loadAdError);
        }

    }
}
