/*
 * Runs game timers on two fixed pools of four threads, one for general tasks and one for
 * countdowns. Each scheduled job catches and logs its own exceptions so that a failing run does
 * not cancel the repeating schedule. Listener callbacks reach the UI thread only through the
 * activity given to init. The caller cancels a task through the returned future, and onDestroy
 * shuts both pools down for good.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;

import app.util.ExceptionLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class GameTimerMgr {
  private static final String TAG = "GameTimerMgr";
  /**
   * Both pools are static and final, so after onDestroy any later add call is rejected by the
   * executor.
   */
  private static final ScheduledExecutorService TIMER_POOL = Executors.newScheduledThreadPool(4);
  private static final ScheduledExecutorService COUNTDOWN_TIMER_POOL =
      Executors.newScheduledThreadPool(4);
  private static Activity mAppActivity;

  public static void init(Activity activity) {
    mAppActivity = activity;
    ToolsLogUtils.i(TAG, "initData");
  }

  /**
   * Each tick first subtracts period and then reports the remaining time. With totalTime 3000 and
   * period 1000, onTick receives 2000, 1000 and 0, then the task cancels itself and calls
   * onFinish. With totalTime 2500, the last tick is -500. The delay is fixed, so period is
   * measured from the end of one run to the start of the next.
   */
  public static ScheduledFuture<?> addCountDownTask(long initialDelay, long totalTime, long period,
      OnCountDownTickListener listener,
      String outputTag) {
    ToolsLogUtils.i(TAG, "addFixedTimesTask initialDelay=" + initialDelay + ", totalTime=" + totalTime
        + ", interval=" + period + ", outputTag=" + outputTag);
    final AtomicLong curTime = new AtomicLong(totalTime);
    // The lambda cannot use future before it is assigned, so it reads the future through this
    // reference, which is set right after scheduling.
    final AtomicReference<ScheduledFuture<?>> ref = new AtomicReference<>();
    ScheduledFuture<?> future = COUNTDOWN_TIMER_POOL.scheduleWithFixedDelay(() -> {
      try {
        long time = curTime.addAndGet(-period);
        runOnMainThread(() -> {
          listener.onTick(time);
        });
        // The cancellation check makes onFinish fire only once, even if a run already queued
        // executes after the cancel.
        if (time <= 0) {
          ScheduledFuture<?> task = ref.get();
          if (task != null && !task.isCancelled()) {
            task.cancel(false);
            runOnMainThread(listener::onFinish);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        ToolsLogUtils.e(TAG, "addCountDownTask run err=" + e.getMessage());
        ExceptionLog.logException(e, new StringBuilder("addCountDownTask run err="), outputTag);
      }
    }, initialDelay, period, TimeUnit.MILLISECONDS);
    ref.set(future);
    return future;
  }

  /**
   * Runs runnable totalTimes times: with 3, the third run cancels the schedule. A value of 0 or
   * less still runs once before cancelling. If the runnable throws, that run still counts, because
   * the counter is incremented first.
   */
  public static ScheduledFuture<?> addFixedTimesTask(Runnable runnable, long initialDelay,
                                                     long period, int totalTimes,
                                                     String outputTag) {
    ToolsLogUtils.i(TAG, "addFixedTimesTask initialDelay=" + initialDelay
        + ", period=" + period + ", totalTimes=" + totalTimes + ", outputTag=" + outputTag);
    AtomicInteger count = new AtomicInteger(0);
    AtomicReference<ScheduledFuture<?>> ref = new AtomicReference<>();
    ScheduledFuture<?> future = TIMER_POOL.scheduleWithFixedDelay(() -> {
      try {
        int times = count.incrementAndGet();
        runnable.run();
        if (times >= totalTimes) {
          // 取消循环任务
          ScheduledFuture<?> task = ref.get();
          if (task != null && !task.isCancelled()) {
            task.cancel(false);
            ToolsLogUtils.i(TAG, "addFixedTimesTask times=" + totalTimes + ", cancel task");
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        ToolsLogUtils.e(TAG, "addFixedTimesTask run err=" + e.getMessage());
        ExceptionLog.logException(e, new StringBuilder("addFixedTimesTask run err="), outputTag);
      }
    }, initialDelay, period, TimeUnit.MILLISECONDS);
    ref.set(future);
    // A last run that ended before the future was stored could not cancel it.
    if (count.get() > 0 && count.get() >= totalTimes) {
      future.cancel(false);
    }
    return future;
  }

  /**
   * A single delayed run in milliseconds. The returned future can be passed to cancelTimer before
   * the run starts.
   */
  public static ScheduledFuture<?> addOneTimeTask(Runnable runnable, long delay,
                                                  String outputTag) {
    ToolsLogUtils.i(TAG, "addOneTimeTask delay=" + delay + ", outputTag=" + outputTag);
    return TIMER_POOL.schedule(() -> {
      try {
        runnable.run();
      } catch (Exception e) {
        e.printStackTrace();
        ToolsLogUtils.e(TAG, "addOneTimeTask run err=" + e.getMessage());
        ExceptionLog.logException(e, new StringBuilder("addOneTimeTask run err="), outputTag);
      }
    }, delay, TimeUnit.MILLISECONDS);
  }

  /**
   * Unlike the other methods, this one returns no future, so the task repeats until onDestroy
   * shuts the pool down.
   */
  public static void addTimerTask(Runnable runnable, long delay, long period, TimeUnit unit,
                                  String outputTag) {
    ToolsLogUtils.i(TAG, "addTimerTask delay=" + delay + ", period=" + period
        + ", outputTag=" + outputTag);
    TIMER_POOL.scheduleWithFixedDelay(() -> {
      try {
        runnable.run();
      } catch (Exception e) {
        e.printStackTrace();
        ToolsLogUtils.e(TAG, "addTimerTask run err=" + e.getMessage());
        ExceptionLog.logException(e, new StringBuilder("addTimerTask run err="), outputTag);
      }
    }, delay, period, unit);
  }

  public static void cancelTimer(ScheduledFuture<?> future) {
    cancelTimer(future, false);
  }

  /**
   * shutdownNow interrupts running tasks and drops queued ones on both pools.
   */
  public static void onDestroy() {
    if (!TIMER_POOL.isShutdown()) {
      TIMER_POOL.shutdownNow();
    }

    if (!COUNTDOWN_TIMER_POOL.isShutdown()) {
      COUNTDOWN_TIMER_POOL.shutdownNow();
    }
  }

  /**
   * Work is silently dropped if init has not supplied an activity, so countdown listeners never
   * hear back in that case.
   */
  private static void runOnMainThread(Runnable runnable) {
    if (mAppActivity != null) {
      mAppActivity.runOnUiThread(runnable);
    }
  }

  /**
   * mayInterruptIfRunning true also interrupts a run already in progress.
   */
  public static void cancelTimer(ScheduledFuture<?> future, boolean mayInterruptIfRunning) {
    if (future != null && !future.isCancelled()) {
      future.cancel(mayInterruptIfRunning);
    }
  }

  public interface OnCountDownTickListener {
    void onTick(long remainingTime);

    void onFinish();
  }
}
