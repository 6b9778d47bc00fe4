/*
 * Handles the privacy options form closing. It logs the form error code and message as a warning
 * when an error is given, and in every case clears AdmobAdMgr's privacy-options flag.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class PrivacyOptionsDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            ToolsLogUtils.w("AdmobLibrary", "Hello UMP 3" + formError.getErrorCode() + ": " + formError.getMessage());
        }

        AdmobAdMgr.mIsShowPrivacyOptions = false;
    }
}
