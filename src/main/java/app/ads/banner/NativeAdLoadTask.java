/*
 * Runnable that builds and starts a native ad load for one NativeBannerAd slot;
 * impRequestNativeAds runs it on a new thread. It sets the load options, stamps the request time
 * on the slot, and wires the load result to NativeAdLoadedListener and the failure and other
 * events to NativeAdListener, both given this task. It then posts AdRequestRunnable to the UI
 * thread.
 */
package app.ads.banner;

import app.util.TimeUtils;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class NativeAdLoadTask implements Runnable {

    public final NativeBannerAd banner;

    public NativeAdLoadTask(NativeBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        ToolsLogUtils.i("BannerAdNative", "impRequestNativeAds index=" + banner.index);
        // Video assets start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .setVideoOptions(videoOptions)
                        .setMediaAspectRatio(2)
                        .build();
        final String curAdsUnitID = banner.adUnitId;
        // isLastConfig only changes the log line; the request is the same either way.
        if (banner.isLastConfig) {
            ToolsLogUtils.i("BannerAdNative", "index=" + banner.index + ", curAdsUnitID=" + curAdsUnitID + ", 兜底");
        } else {
            ToolsLogUtils.i("BannerAdNative", "index=" + banner.index + ", curAdsUnitID=" + curAdsUnitID);
        }
        // 记录请求广告时间
        banner.mLastLoadNativeAdTime = TimeUtils.currentTimeMillis();
        // The unit id is read once into curAdsUnitID, so the loaded listener gets the id this
        // request used even if the slot's adUnitId changes later.
        AdLoader.Builder builder = new AdLoader.Builder(banner.mAppActivity, curAdsUnitID)
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAdLoadedListener(this, curAdsUnitID))
                .withAdListener(new NativeAdListener(this));
        AdLoader adLoader = builder.build();
        // The HTTP timeout is 30000 ms, that is 30 seconds.
        AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(30000).build();
        adLoader.loadAd(adRequest);
        // This is posted as soon as loadAd returns and does not wait for the load result.
        banner.mAppActivity.runOnUiThread(new AdRequestRunnable(this));
        ToolsLogUtils.i("BannerAdNative", "requestNativeAds!");
    }
}
