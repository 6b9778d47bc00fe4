/*
 * Shared helpers for the Robolectric tests. start grants the install-time permissions, turns debug
 * logging on so that log-based assertions work, builds MainActivity through its lifecycle, and
 * then wraps the listener set on AdmobAdMgr. waitUntil advances the main looper in small steps
 * until a condition holds, and logged searches ShadowLog. The static calls list is never cleared
 * here, so it accumulates across starts in a run.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import cn.privorio.toolkits.MainActivity;

import com.fenvotor.game.sdklibrary.tools.ad.AdmobMgrListener;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helpers: starts the game's activity as installing and launching the app would, records the
 * game's callbacks, and waits for the SDK's timers and threads.
 */
public final class TestSupport {
    /** Names of the AdmobMgrListener methods called, in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private TestSupport() {
    }

    /** Grants the install-time permissions and starts MainActivity with logging on. */
    public static MainActivity start() {
        // Set before the activity is built, so lines written during start-up are logged too.
        ToolsLogUtils.setDebugMode(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs after setup, so it wraps the listener present once the activity exists.
        recordCallbacks();
        return activity;
    }

    /** Wraps the game's listener so each callback is recorded, then handed on to it. */
    public static void recordCallbacks() {
        // Captured once: a listener set after this replaces the proxy and stops the recording.
        AdmobMgrListener game = AdmobAdMgr.mAdCallbackListener;
        AdmobAdMgr.mAdCallbackListener = (AdmobMgrListener) Proxy.newProxyInstance(
                AdmobMgrListener.class.getClassLoader(), new Class<?>[]{AdmobMgrListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // With no game listener every call returns null, which only suits void
                    // callbacks. An exception the game throws comes back wrapped in
                    // InvocationTargetException by method.invoke.
                    return game == null ? null : method.invoke(game, args);
                });
    }

    /**
     * Runs the main looper until the condition holds; fails after timeoutMs. It runs frame by
     * frame (20 ms steps with the Choreographer paused), since a shown native banner's endless
     * animations would keep a plain idle() of the main looper running for ever.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // Pausing the Choreographer ties frame callbacks to the looper clock, which the loop
        // advances.
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Moves the looper clock on by 20 ms and runs what falls due, so posted delays pass in
            // simulated time while real time bounds the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is wall-clock time, and the condition has already been checked after
            // the last step, so a success just before the deadline still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMs + " ms");
            }
            try {
                // The short real sleep lets background threads, such as timer workers, make
                // progress between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True when a log line with this tag contains the text. */
    public static boolean logged(String tag, String text) {
        // Matches a substring of the message, so a short text also matches any longer line that
        // contains it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
