/*
 * Thin wrapper over android.util.Log that is gated by the static mDebugMode flag. Its logging
 * methods forward to Log and return Log's result only while the flag is true. Otherwise they log
 * nothing and return 0, or an empty string for getStackTraceString. ToolsSDK.setDebugMode flips
 * the flag for the whole process.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.util.Log;

public final class ToolsLogUtils {
    /**
     * Global switch read on every call. It is public, so it can also be set directly without going
     * through setDebugMode.
     */
    public static boolean mDebugMode = false;

    public static int d(String tag, String msg) {
        return mDebugMode ? Log.d(tag, msg) : 0;
    }

    public static int e(String tag, String msg) {
        return mDebugMode ? Log.e(tag, msg) : 0;
    }

    public static String getStackTraceString(Throwable tr) {
        return mDebugMode ? Log.getStackTraceString(tr) : "";
    }

    public static int i(String tag, String msg) {
        return mDebugMode ? Log.i(tag, msg) : 0;
    }

    public static void setDebugMode(boolean debugMode) {
        ToolsLogUtils.mDebugMode = debugMode;
    }

    public static int v(String tag, String msg) {
        return mDebugMode ? Log.v(tag, msg) : 0;
    }

    public static int w(String tag, String msg) {
        return mDebugMode ? Log.w(tag, msg) : 0;
    }

    /**
     * Private constructor, because only the static methods are meant to be used.
     */
    private ToolsLogUtils() {
    }

    public static int println(int priority, String tag, String msg) {
        return mDebugMode ? Log.println(priority, tag, msg) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return mDebugMode ? Log.d(tag, msg, tr) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return mDebugMode ? Log.e(tag, msg, tr) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return mDebugMode ? Log.i(tag, msg, tr) : 0;
    }

    public static int println(int priority, int bufID, String tag, String msg) {
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return mDebugMode ? Log.v(tag, msg, tr) : 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return mDebugMode ? Log.w(tag, msg, tr) : 0;
    }

    public static int w(String tag, Throwable tr) {
        return mDebugMode ? Log.w(tag, tr) : 0;
    }
}
