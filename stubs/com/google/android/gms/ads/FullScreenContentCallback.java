// Stand-in for the Google Mobile Ads SDK (not the real library): full-screen ad show events.
package com.google.android.gms.ads;

/**
 * Every method does nothing by default; subclasses override the events they need.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
