/*
 * Tests the paid-event path in two ways. A full-screen ad shown after start reports onPaidEvent to
 * the game's listener and an ad_impression to analytics. Direct calls to AdmobAdMgr.onMyPaidEvent
 * add revenue under total_ads_revenue only while tracking is on. AdValue amounts are in micros, so
 * 4000 is 0.004. Once the sum passes 0.01, a Total_Ads_Revenue_001 event carries it and the stored
 * total restarts at zero.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.privorio.toolkits.AdmobLibrary;

import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A paid event reaches the game and analytics; the total-ads-revenue tracking switch and
 * its 0.01 threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class RevenueTest {
    private static final String TOTAL_EVENT = "logEvent name=Total_Ads_Revenue_001";

    @Test
    public void shownFullAdPaysTheGameAndAnalytics() {
        TestSupport.start();
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() > 0, 5000);
        // Clearing the log makes the ad_impression check count only this show.
        ShadowLog.clear();
        AdmobLibrary.doShowFullAd("level_end");
        // TestSupport.calls sees the callback because start wrapped the game's listener.
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onPaidEvent"), 5000);
        assertTrue(TestSupport.logged("FirebaseAnalytics", "logEvent name=ad_impression"));
    }

    /** Runs without idling the main looper, so no ad from another test adds revenue meanwhile. */
    @Test
    public void totalRevenueIsSummedOnlyWhileTrackingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionMgr.init(activity, "RevenueTest", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        FirebaseAnalyticsMgr.mActivity = activity;
        FirebaseAnalyticsMgr.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        ToolsSDK.setTotalAdsRevenueTrackEnabled(false);
        pay(20000);
        // With tracking off, even 0.02 is not stored, so the key keeps its default.
        assertEquals("none", FunctionMgr.getStringForKey("total_ads_revenue", "none"));

        ToolsSDK.setTotalAdsRevenueTrackEnabled(true);
        pay(4000);
        assertEquals(0.004, Double.parseDouble(FunctionMgr.getStringForKey("total_ads_revenue", "")), 1e-9);
        // 0.004 is under the 0.01 threshold, so no event is logged yet.
        assertFalse(TestSupport.logged("FirebaseAnalytics", TOTAL_EVENT));
        pay(7000);
        // 7000 brings the sum to 0.004 + 0.007 = 0.011, which is over the threshold, so the event
        // carries 0.011 and the total restarts at 0.
        assertTrue(TestSupport.logged("FirebaseAnalytics", TOTAL_EVENT + " params={value=0.011"));
        assertEquals(0.0, Double.parseDouble(FunctionMgr.getStringForKey("total_ads_revenue", "")), 0);
        // Switched off again so the static switch does not stay on for other tests in the run.
        ToolsSDK.setTotalAdsRevenueTrackEnabled(false);
    }

    private static void pay(long micros) {
        AdmobAdMgr.onMyPaidEvent(new AdValue(1, "USD", micros), "banner", "", "ca-app-pub-1/2",
                new ResponseInfo("r"), "");
    }
}
