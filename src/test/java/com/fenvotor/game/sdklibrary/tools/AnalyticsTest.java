/*
 * Tests FirebaseAnalyticsMgr, AdjustMgr and FunctionMgr through their static state. The first test
 * clears that state so that calls made before start are held back. The other tests set the state
 * up with ready, which binds FunctionMgr to a named preferences file and gives
 * FirebaseAnalyticsMgr an activity and an analytics instance without starting the SDK. Assertions
 * read the Robolectric log, so they depend on debug logging being on and on the exact text each
 * manager writes.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import cn.privorio.toolkits.AdmobLibrary;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics and Adjust events queued before start are sent once the game starts; event
 * pairing, user properties and the once-only user channel from Adjust's attribution.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Log tag under which FirebaseAnalyticsMgr's calls appear.
     */
    private static final String TAG = "FirebaseAnalytics";

    @Test
    public void eventsTrackedBeforeStartAreSentAfter() {
        ToolsLogUtils.setDebugMode(true);
        // Nothing is set up before start, whatever another test here did.
        FirebaseAnalyticsMgr.mFirebaseAnalytics = null;
        // Static fields outlive a test in this class, so an Adjust left initialised earlier would
        // send the event at once and break the assertion below.
        AdjustMgr.mInitialized = false;
        FirebaseAnalyticsMgr.trackEvent("early_event");
        AdmobLibrary.trackEventAdjust("abc123", "9");
        // The event must still be held back here; only start sends it.
        assertFalse(TestSupport.logged("AdjustMgr", "trackEventAdjust eventToken=abc123"));

        TestSupport.start();
        // Both held-back calls are sent before start returns, since they are asserted without any
        // wait.
        assertTrue(TestSupport.logged(TAG, "logEvent name=early_event"));
        assertTrue(TestSupport.logged("AdjustMgr", "trackEventAdjust eventToken=abc123, eventValue=9"));
    }

    @Test
    public void multiEventPairsKeysWithValuesAndEmptyPropertiesAreSkipped() {
        ready("AnalyticsTest");
        // Three keys and two values: pairing is by position, so c has no value and is dropped
        // rather than logged empty.
        FirebaseAnalyticsMgr.trackMultiEvent("multi", "a;b;c", "1;2");
        assertTrue(TestSupport.logged(TAG, "a=1") && TestSupport.logged(TAG, "b=2"));
        assertFalse(TestSupport.logged(TAG, "c="));

        // An empty name or an empty value is skipped without logging anything.
        FirebaseAnalyticsMgr.setUserProperty("", "x");
        FirebaseAnalyticsMgr.setUserProperty("Level", "");
        assertFalse(TestSupport.logged(TAG, "setUserProperty"));
        FirebaseAnalyticsMgr.setUserProperty("Level", "3");
        assertTrue(TestSupport.logged(TAG, "setUserProperty name=Level value=3"));
    }

    @Test
    public void userChannelIsReportedOnceAndTheAdjustKeyBlocksLaterCalls() {
        Context app = RuntimeEnvironment.getApplication();
        ready("ChannelA");
        // This overload with true turns the user channel on before any attribution arrives.
        ToolsSDK.onCreate(app, new AdjustThirdPartySharing(null), "fvtgame00001", "", true);
        // Of Facebook, null, Organic and Other, only Organic is stored. Facebook from the listener
        // does not count, null is skipped, and Other does not replace the channel already stored.
        new AdjustAttributionListener().onAttributionChanged(attribution("Facebook"));
        FunctionMgr.setUserChannelProperty(attribution(null));
        FunctionMgr.setUserChannelProperty(attribution("Organic"));
        FunctionMgr.setUserChannelProperty(attribution("Other"));
        assertEquals("Organic", FunctionMgr.getStringForKey("firebase_user_channel", ""));
        // With the user channel enabled, Adjust still reports after a plain call.
        ToolsSDK.onCreate(app, new AdjustThirdPartySharing(null), "fvtgame00001");
        new AdjustAttributionListener().onAttributionChanged(attribution("Facebook"));
        // The listener's network reaches analytics as the UserChannel user property.
        assertTrue(TestSupport.logged(TAG, "setUserProperty name=UserChannel value=Facebook"));

        // A fresh preferences file, so nothing stored under ChannelA carries over.
        ready("ChannelB");
        // A call with true stores Facebook under the _adjust key. After that, neither a plain call
        // nor a second true call stores anything, which is why the plain key stays empty.
        FunctionMgr.setUserChannelProperty(attribution("Facebook"), true);
        FunctionMgr.setUserChannelProperty(attribution("Organic"));
        FunctionMgr.setUserChannelProperty(attribution("Google"), true);
        assertEquals("", FunctionMgr.getStringForKey("firebase_user_channel", ""));
        assertEquals("Facebook", FunctionMgr.getStringForKey("firebase_user_channel_adjust", ""));
        // Exactly three traffic events over both parts. The count covers the whole log for the
        // tag, so any extra report from a blocked call would show up here.
        assertEquals(3, ShadowLog.getLogsForTag(TAG).stream()
                .filter(item -> item.msg.startsWith("logEvent name=traffic")).count());
    }

    private static void ready(String prefName) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the static fields directly so that the managers work without a full start.
        FunctionMgr.init(activity, prefName, FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        FirebaseAnalyticsMgr.mActivity = activity;
        FirebaseAnalyticsMgr.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    private static AdjustAttribution attribution(String network) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        return attribution;
    }
}
