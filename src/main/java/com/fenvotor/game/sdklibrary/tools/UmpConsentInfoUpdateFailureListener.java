/*
 * When the consent info update fails, logs the error code and message as a warning and still
 * starts Mobile Ads initialization.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class UmpConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ToolsLogUtils.w("AdmobLibrary", "Hello UMP 2" + formError.getErrorCode() + ": " + formError.getMessage());
        AdmobAdMgr.initializeMobileAds();
    }
}
