/*
 * Second UI-thread step in showing a native ad. It fills the inflated view with the ad's content,
 * adds it to the container and starts its breath animation, then flags the item and asks the
 * manager to refresh.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLayoutRunnable implements Runnable {
    public final NativeAdView nativeAdView;
    public final NativeAdInflateRunnable inflateTask;

    public NativeAdLayoutRunnable(NativeAdInflateRunnable nativeAdInflateRunnable, NativeAdView nativeAdView) {
        this.inflateTask = nativeAdInflateRunnable;
        this.nativeAdView = nativeAdView;
    }

    /**
     * Runs on the UI thread. Only after the view is filled and attached is the item marked pending
     * and viewReady, so getNextShowAdItem can pick it.
     */
    @Override
    public void run() {
        try {
            inflateTask.owner.populateNativeAdView(inflateTask.nativeAd, nativeAdView);
            inflateTask.owner.addBannerView(nativeAdView);
            inflateTask.owner.startBreathAnim(nativeAdView);

            inflateTask.owner.pendingDisplay = true;
            inflateTask.owner.viewReady = true;

            ToolsLogUtils.i("BannerAd", "onBannerAdViewInitCompleted adItem=" + inflateTask.owner.mAdItem);
            // The refresh lets the visibility pass find the newly ready item.
            BannerAdMgr.refreshBanner();

        } catch (Exception e) {
            ToolsLogUtils.e("BannerAdNative", "onNativeAdLoaded layout exception=" + e.getMessage());
            e.printStackTrace();

            // Any failure while filling or attaching clears loaded, so the manager's loaded checks
            // skip this item, and then releases it.
            inflateTask.owner.loaded = false;
            inflateTask.owner.release();
        }
    }
}
