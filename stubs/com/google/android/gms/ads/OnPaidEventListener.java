// Stand-in for the Google Mobile Ads SDK (not the real library): receives an ad's revenue event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
