// Stand-in for the Google Mobile Ads SDK (not the real library): banner and native ad events.
package com.google.android.gms.ads;

/**
 * Every method does nothing by default; subclasses override the events they need.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
