/*
 * After consent info updates, asks the User Messaging Platform to load and show the consent form
 * if one is required. UmpConsentFormDismissedListener then decides whether to initialize Mobile
 * Ads.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class UmpConsentInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                AdmobAdMgr.mAppActivity,
                new UmpConsentFormDismissedListener()
        );
    }
}
