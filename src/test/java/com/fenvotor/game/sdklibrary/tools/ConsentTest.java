/*
 * Forces an EEA locale and starts the SDK. It checks that UMP consent information exists right
 * after start, that ads still get enabled, and that the privacy-options flag is set while the
 * options show and cleared once they are dismissed. The locale is a JVM-wide default, so restore
 * puts it back after each test for the EEA checks of other tests.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.privorio.toolkits.AdmobLibrary;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An EEA user (by the device locale) goes through UMP consent before Mobile Ads starts;
 * privacy options show and clear their flag on dismissal.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void eeaUserGivesConsentThenAdsStartAndPrivacyOptionsShow() {
        Locale.setDefault(Locale.GERMANY);
        TestSupport.start();
        // Already set when start returns, before any waiting.
        assertNotNull(AdmobAdMgr.mConsentInformation);
        TestSupport.waitUntil(ToolsSDK::isBannerEnabled, 5000);

        assertTrue(AdmobLibrary.isPrivacySettingsEnabled());
        AdmobLibrary.showPrivacyOptions();
        assertTrue(AdmobAdMgr.mIsShowPrivacyOptions);
        // The dismissal arrives later, so the flag is polled rather than asserted.
        TestSupport.waitUntil(() -> !AdmobAdMgr.mIsShowPrivacyOptions, 2000);
    }
}
