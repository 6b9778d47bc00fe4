// Stand-in for UMP ConsentForm (not the real library): only holds the dismissal listener type.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        // formError is null when the form closed without error.
        void onConsentFormDismissed(FormError formError);
    }
}
