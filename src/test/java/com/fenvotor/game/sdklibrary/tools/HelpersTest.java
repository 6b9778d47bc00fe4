/*
 * Tests FunctionMgr, GameTimerMgr and DeviceMgr helpers on their own. With the Unity engine type,
 * runOnGLThread posts work to the main thread. With the Cocos type, it queues the work on the
 * activity's GLSurfaceView content, or drops it when there is none. Timers run their set counts
 * and deliver countdown callbacks, and the low-memory check compares total memory against 2048 MB.
 * Each test re-inits the static managers with its own activity.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The helpers the game calls: network check, GL-thread dispatch per engine, timers and the
 * low-memory check.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void unityGameGetsNetworkStateAndRunsOnItsUiThread() {
        Activity activity = TestSupport.start();
        assertTrue(FunctionMgr.isNetworkConnected());
        // Removing the active network makes the same call report no connection, so the state is
        // read on each call.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(FunctionMgr.isNetworkConnected());

        AtomicInteger ranOnUiThread = new AtomicInteger();
        // Posted from a background thread, so arriving on the main looper proves a hand-off rather
        // than a direct run.
        new Thread(() -> FunctionMgr.runOnGLThread(() -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ranOnUiThread.incrementAndGet();
            }
        })).start();
        // Exactly 1: the task ran once, and on the main thread.
        TestSupport.waitUntil(() -> ranOnUiThread.get() == 1, 2000);

        // Midnight today in the default time zone, in epoch milliseconds. Both sides are computed
        // moments apart, so they could differ only across a midnight.
        assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                FunctionMgr.getTodayStartTimestamp());
    }

    @Test
    public void cocosRunsOnTheGLSurfaceViewOrDrops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Runnable> queued = new ArrayList<>();
        // A GLSurfaceView whose queueEvent records instead of running, so the test sees what
        // FunctionMgr hands to the GL thread.
        activity.setContentView(new GLSurfaceView(activity) {
            @Override
            public void queueEvent(Runnable r) {
                queued.add(r);
            }
        });
        FunctionMgr.init(activity, "HelpersTest", FunctionMgr.GameEngineType.GAME_ENGINE_COCOS);
        Runnable task = () -> { };
        FunctionMgr.runOnGLThread(task);
        // The same Runnable instance is queued, not a wrapper.
        assertTrue(queued.contains(task));

        Activity bare = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity has no GLSurfaceView content. The throwing task would surface when the
        // looper is idled below, so passing shows the work was dropped.
        FunctionMgr.init(bare, "HelpersTest", FunctionMgr.GameEngineType.GAME_ENGINE_COCOS);
        FunctionMgr.runOnGLThread(() -> {
            throw new AssertionError("no GL thread to run on");
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timersRunTheirCountsAndCountDownOnTheUiThread() throws Exception {
        GameTimerMgr.init(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger once = new AtomicInteger();
        GameTimerMgr.addOneTimeTask(once::incrementAndGet, 10, "test");
        AtomicInteger fixed = new AtomicInteger();
        GameTimerMgr.addFixedTimesTask(fixed::incrementAndGet, 0, 20, 3, "test");
        AtomicInteger cancelled = new AtomicInteger();
        // cancelTimer receives the handle the add call returned before the task first runs, so its
        // counter must stay 0.
        GameTimerMgr.cancelTimer(GameTimerMgr.addFixedTimesTask(cancelled::incrementAndGet, 100, 20, 3, "test"));

        List<Long> ticks = new ArrayList<>();
        AtomicInteger finishedOnUiThread = new AtomicInteger();
        // With 300 and a step of 100, the ticks report the remaining times 200, 100 and 0.
        // onFinish counts only if it arrives on the main thread.
        GameTimerMgr.addCountDownTask(0, 300, 100, new GameTimerMgr.OnCountDownTickListener() {
            @Override
            public void onTick(long remainTimes) {
                ticks.add(remainTimes);
            }

            @Override
            public void onFinish() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    finishedOnUiThread.incrementAndGet();
                }
            }
        }, "test");
        TestSupport.waitUntil(() -> finishedOnUiThread.get() == 1, 2000);
        // An extra 300 ms and one more idle let any late run land, so the exact counts below also
        // prove that nothing ran too often.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(200L, 100L, 0L), ticks);
        assertEquals(1, finishedOnUiThread.get());
        assertEquals(1, once.get());
        assertEquals(3, fixed.get());
        assertEquals(0, cancelled.get());
    }

    @Test
    public void lowMemoryUpTo2048MbInclusive() {
        assertTrue(isLowMemoryWithMb(2048));
        assertFalse(isLowMemoryWithMb(2049));
    }

    private static boolean isLowMemoryWithMb(long mb) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // totalMem is in bytes, so megabytes are scaled by 1024 twice: 2048 MB is 2147483648 bytes
        // and still counts as low.
        info.totalMem = mb * 1024 * 1024;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        // init comes after setMemoryInfo so DeviceMgr sees the shadowed value.
        DeviceMgr.init(activity);
        return ToolsSDK.isLowMemoryDevice();
    }
}
