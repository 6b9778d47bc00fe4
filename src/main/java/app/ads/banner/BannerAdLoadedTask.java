/*
 * Runnable run after an AdView banner loads, reaching all its state through
 * owner.requester.banner. It marks the banner loaded and its request finished, fits any existing
 * view to the size from BannerAdMgr, and restarts display timing. It then tells BannerAdMgr of the
 * item, asks it to refresh, and finally calls AdmobAdMgr's loaded callback.
 */
package app.ads.banner;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdSize;

public final class BannerAdLoadedTask implements Runnable {

    public final BannerAdListener owner;

    public BannerAdLoadedTask(BannerAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        ToolsLogUtils.i("BannerAdNormal", "banner recv for unit id: " + owner.requester.banner.adUnitId + " !");
        owner.requester.banner.loaded = true;
        owner.requester.banner.requestFinished = true;

        // With no view yet, the resize is skipped and mBannerHeight keeps its old value.
        if (owner.requester.banner.mShowAdView != null) {
            AdSize adSize = BannerAdMgr.getAdSize();
            ToolsLogUtils.i("BannerAdNormal", "impRequestBannerAd onAdLoaded adSize=" + adSize);
            owner.requester.banner.mShowAdView.setLayoutParams(owner.requester.banner.getLayoutInfo(adSize));
            // The height is converted to pixels for this activity's screen density.
            owner.requester.banner.mBannerHeight = adSize.getHeightInPixels(owner.requester.banner.mAppActivity);
            ToolsLogUtils.i("BannerAdNormal", "impRequestBannerAd onAdLoaded mBannerHeight=" + owner.requester.banner.mBannerHeight);
        }

        // Both timers restart at zero for the new ad, and pendingDisplay marks it as loaded but
        // still waiting to be shown.
        owner.requester.banner.lastDisplayTime = 0;
        owner.requester.banner.displayTime = 0;
        owner.requester.banner.pendingDisplay = true;
        owner.requester.banner.viewReady = true;

        // The manager learns of the loaded item before refreshBanner runs.
        BannerAdMgr.onBannerAdItemLoaded(owner.requester.banner.mAdItem);
        ToolsLogUtils.i("BannerAd", "onBannerAdViewInitCompleted adItem=" + owner.requester.banner.mAdItem);
        BannerAdMgr.refreshBanner();

        AdmobAdMgr.onBannerLoadedCallback();
    }
}
