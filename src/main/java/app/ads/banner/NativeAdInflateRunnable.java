/*
 * Builds the view for a loaded native ad. It inflates the native banner layout against the owner's
 * container without attaching it, hides the view and stores it on the owner. It then posts
 * NativeAdLayoutRunnable to the UI thread, which fills and attaches the view.
 */
package app.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdInflateRunnable implements Runnable {

    public final NativeAd nativeAd;
    public final NativeBannerAd owner;

    public NativeAdInflateRunnable(NativeBannerAd nativeBannerAd, NativeAd nativeAd) {
        this.owner = nativeBannerAd;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) owner.mAppActivity.getLayoutInflater().inflate(R.layout.ad_native_banner_2, owner.mFrameTarget, false);
        ToolsLogUtils.i("BannerAdNative", "initNativeAdView adView=" + adView);
        // 广告加载完成，先隐藏起来
        adView.setVisibility(View.GONE);
		
        owner.mNativeAdView = adView;

        // If the activity is null, the view stays stored on the owner but is never filled,
        // attached or marked ready.
        Activity appAct = owner.mAppActivity;
        if (appAct == null) {
            return;
        }
        appAct.runOnUiThread(new NativeAdLayoutRunnable(this, adView));
    }
}
