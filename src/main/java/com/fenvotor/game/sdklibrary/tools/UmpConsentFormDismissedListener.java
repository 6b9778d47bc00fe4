/*
 * Runs when the consent form flow ends. It logs any form error, then starts Mobile Ads
 * initialization only if the consent information allows ad requests.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class UmpConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            ToolsLogUtils.w("AdmobLibrary", "Hello UMP 1" + formError.getErrorCode() + ": " + formError.getMessage());
        }

        // mConsentInformation was assigned by UmpConsentRunnable before the chain of listeners
        // leading here was created.
        if (AdmobAdMgr.mConsentInformation.canRequestAds()) {
            AdmobAdMgr.initializeMobileAds();
        }
    }
}
