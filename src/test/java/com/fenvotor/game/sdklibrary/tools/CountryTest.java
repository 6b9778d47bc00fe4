/*
 * Feeds IpWhoCallback hand-built OkHttp responses in place of a real request. It checks that only
 * a 200 reply stores its country_code under the preferences key and reports it to analytics. It
 * checks that a lookup with an empty in-memory code is answered from that key, and that the code
 * drives AdmobAdMgr.isEuroCountry. A failed lookup run through CountryCodeResponseTask reports its
 * message and leaves the stored value alone.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The country lookup's reply is stored, reported and then served from the preferences; it
 * decides the EEA check. No request reaches the network.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    private static final String KEY = "country_code_by_ip_who";

    @Test
    public void replyIsStoredReportedAndServedFromCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionMgr.init(activity, "CountryTest", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        FirebaseAnalyticsMgr.mActivity = activity;
        FirebaseAnalyticsMgr.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Status 500: the body is ignored even though it claims success, so FR is neither stored
        // nor reported.
        new IpWhoCallback().onResponse(null, reply(500, "{\"success\":true,\"country_code\":\"FR\"}"));
        new IpWhoCallback().onResponse(null, reply(200, "{\"success\":true,\"country_code\":\"DE\"}"));
        // Polled, since the stored value may appear only after onResponse returns.
        TestSupport.waitUntil(() -> "DE".equals(FunctionMgr.getStringForKey(KEY, "")), 2000);
        assertTrue(TestSupport.logged("FirebaseAnalytics", "detail=DE"));
        assertFalse(TestSupport.logged("FirebaseAnalytics", "detail=FR"));

        // Clearing the in-memory code makes the lookup fall back to the stored DE, which the
        // getter then returns at once.
        FunctionMgr.mCountryCodeByIpWho = "";
        FunctionMgr.requestCountryCodeByIpWho();
        assertEquals("DE", FunctionMgr.getCountryCodeByIpWho());
        // The looked-up country decides the EEA check; without one the (US) locale does.
        assertTrue(AdmobAdMgr.isEuroCountry());
        FunctionMgr.mCountryCodeByIpWho = "";
        assertFalse(AdmobAdMgr.isEuroCountry());

        // A failed lookup reports its message and keeps the stored country.
        new CountryCodeResponseTask("{\"success\":false,\"message\":\"Reserved range\"}").run();
        assertTrue(TestSupport.logged("FirebaseAnalytics", "detail=Reserved range"));
        assertTrue(TestSupport.logged("FirebaseAnalytics", "result=fai"));
        assertEquals("DE", FunctionMgr.getStringForKey(KEY, ""));
    }

    private static Response reply(int code, String json) {
        // OkHttp's builder needs a request, protocol, code and message before build() succeeds, so
        // all four are set.
        return new Response.Builder()
                .request(new Request.Builder().url("https://ipwho.is/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("reply")
                .body(ResponseBody.create(json, MediaType.get("application/json")))
                .build();
    }
}
