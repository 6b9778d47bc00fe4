/*
 * Checks that Mobile Ads starts outside the EEA without a consent form. It then checks that each
 * call of the init-finish callback re-reads the IABTCF purpose and vendor strings from the default
 * preferences and stores level 2, 1 or 0 under initUMPEEA_Ad_Level. Last, it checks that setting
 * an age afterwards changes the maximum ad content rating. setTcf writes the strings the SDK
 * reads. The two wait helpers idle the main looper until the stored level or the rating matches,
 * since neither is asserted at once.
 */
package cn.privorio.toolkits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ToolsSDK;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Outside the EEA Mobile Ads starts without consent; once it has, AdmobLibrary keeps the
 * TCF consent level and applies the age's content rating.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentLevelTest {
    /**
     * Ten characters, one per TCF purpose, where '1' means consent for that purpose.
     */
    private static final String ALL_PURPOSES = "1111111111";
    private static final String GOOGLE_VENDOR = "0".repeat(754) + "1"; // vendor 755 granted

    @Test
    public void levelAndContentRatingFollowInitFinish() {
        // Age 12 is set before start, yet the rating is still empty once the banner is enabled, as
        // the assertion below shows.
        AdmobLibrary.onAdmobsetRequestConfiguration(12);
        setTcf(ALL_PURPOSES, GOOGLE_VENDOR);
        TestSupport.start();
        TestSupport.waitUntil(ToolsSDK::isBannerEnabled, 5000);
        assertFalse(AdmobLibrary.isPrivacySettingsEnabled());
        assertEquals("", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        // All purposes plus the vendor bit give the highest level, 2.
        waitForLevel(2);

        setTcf("1101111111", GOOGLE_VENDOR); // purpose 3 refused: non-personalised ads only
        // Calling the callback directly re-evaluates consent without restarting the SDK.
        AdmobLibrary.getAdCallbackListener().onAdmobInitFinishCallback();
        waitForLevel(1);
        setTcf(ALL_PURPOSES, ""); // Google not granted as a vendor
        AdmobLibrary.getAdCallbackListener().onAdmobInitFinishCallback();
        waitForLevel(0);

        // Ages map to ratings: 11 to PG, 12 to T and 18 to MA. Each one is polled rather than
        // asserted, so the rating may be applied after the call returns.
        waitForRating(11, "PG");
        waitForRating(12, "T");
        waitForRating(18, "MA");
    }

    private static void setTcf(String purposes, String vendors) {
        // commit() writes synchronously, so the SDK sees the new strings on the very next
        // callback.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", purposes).putString("IABTCF_VendorConsents", vendors).commit();
    }

    private static void waitForRating(int age, String rating) {
        AdmobLibrary.onAdmobsetRequestConfiguration(age);
        TestSupport.waitUntil(() -> rating.equals(MobileAds.getRequestConfiguration().getMaxAdContentRating()), 2000);
    }

    private static void waitForLevel(int level) {
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("initUMPEEA_Ad", Context.MODE_PRIVATE);
        // With -1 as the default, a missing key never matches a real level of 0, 1 or 2.
        TestSupport.waitUntil(() -> saved.getInt("initUMPEEA_Ad_Level", -1) == level, 2000);
    }
}
