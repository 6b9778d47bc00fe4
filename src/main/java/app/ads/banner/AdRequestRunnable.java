/*
 * Runs when a native banner request is made. It posts the request notice to the GL thread, then
 * logs the banner's ad item under the BannerAd tag.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public final class AdRequestRunnable implements Runnable {
    public final NativeAdLoadTask owner;

    public AdRequestRunnable(NativeAdLoadTask nativeAdLoadTask) {
        this.owner = nativeAdLoadTask;
    }

    @Override
    public void run() {
        FunctionMgr.runOnGLThread(new AdRequestCallbackRunnable());
        AdItem ad = owner.banner.mAdItem;

		ToolsLogUtils.i("BannerAd", "onBannerAdItemRequest adItem=" + ad);
    }
}
