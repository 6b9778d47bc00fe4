/*
 * Tests RemoteConfigMgr through a remote config instance shared across the run. With no defaults
 * resource, the getters return empty values. After TestSupport.start, the game's defaults XML
 * supplies bannershowtime and threadcount in each typed form. initRemoteConfig with a listener,
 * followed by fetch, calls that listener and sets the fetched flag.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without defaults the getters are empty; the started game serves its defaults XML; a
 * fetch succeeds and calls the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void defaultsAreServedAndFetchCallsTheListener() {
        // The remote config instance outlives a test, so the case without defaults comes first.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        RemoteConfigMgr.initRemoteConfig(-1, null);
        assertEquals("", RemoteConfigMgr.getString("bannershowtime"));
        assertTrue(RemoteConfigMgr.getAll().isEmpty());

        TestSupport.start();
        assertEquals("30000", RemoteConfigMgr.getString("bannershowtime"));
        // The same stored text 30000 parses as a long, and threadcount's 2 reads as the double
        // 2.0.
        assertEquals(30000, RemoteConfigMgr.getLong("bannershowtime"));
        assertEquals(2.0, RemoteConfigMgr.getDouble("threadcount"), 0);
        assertEquals("2", RemoteConfigMgr.getAll().get("threadcount").asString());
        // A plain number is not a JSON value the getter accepts, so it returns null rather than
        // throwing.
        assertNull(RemoteConfigMgr.getJSON("bannershowtime"));

        AtomicBoolean fetched = new AtomicBoolean();
        // The listener is registered before fetch, so the completion, which lands while the main
        // looper is polled below, finds it.
        RemoteConfigMgr.initRemoteConfig(R.xml.remote_config_defaults, () -> fetched.set(true));
        RemoteConfigMgr.fetch();
        TestSupport.waitUntil(fetched::get, 2000);
        assertTrue(RemoteConfigMgr.mIsRemoteConfigFetched);
    }
}
