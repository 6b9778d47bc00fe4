// Stand-in for the Google Mobile Ads SDK (not the real library): called once start-up finishes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
