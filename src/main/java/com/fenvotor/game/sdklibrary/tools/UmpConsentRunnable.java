/*
 * Starts the consent flow. When AdmobAdMgr.isEuroCountry() is true and an activity exists, it
 * requests a consent info update and hands the result to the success and failure listeners;
 * otherwise it initializes Mobile Ads directly.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.util.ExceptionLog;

public final class UmpConsentRunnable implements Runnable {
    @Override
    public final void run() {
        if (AdmobAdMgr.isEuroCountry()) {
            // Without an activity, neither the consent flow nor Mobile Ads initialization runs.
            if (AdmobAdMgr.mAppActivity != null) {
                try {
                    ConsentRequestParameters params = new ConsentRequestParameters
                            .Builder()
                            .setTagForUnderAgeOfConsent(false)
                            .build();

                    AdmobAdMgr.mConsentInformation = UserMessagingPlatform.getConsentInformation(AdmobAdMgr.mAppActivity);
                    AdmobAdMgr.mConsentInformation.requestConsentInfoUpdate(
                            AdmobAdMgr.mAppActivity,
                            params,
                            new UmpConsentInfoUpdateSuccessListener(),
                            new UmpConsentInfoUpdateFailureListener());

                    // canRequestAds is also checked at once, so consent already stored can start
                    // initialization without waiting for the callbacks. initializeMobileAds may
                    // therefore be reached twice.
                    if (AdmobAdMgr.mConsentInformation.canRequestAds()) {
                        AdmobAdMgr.initializeMobileAds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception, Mobile Ads is not initialized on this path.
                    ExceptionLog.logException(e, new StringBuilder("Hello UMP Fail to Init! ex="), "AdmobLibrary");
                }
            }
        } else {
            AdmobAdMgr.initializeMobileAds();
        }
    }
}
