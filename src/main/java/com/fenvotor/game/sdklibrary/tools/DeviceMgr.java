/*
 * Reads total device RAM once through ActivityManager.MemoryInfo and keeps it in megabytes; each
 * init call overwrites the stored value.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * Device facts read once at init. Before init the total memory reads as 0.
 */
public class DeviceMgr {
    private static final String TAG = "DeviceMgr";
    private static long mTotalMemory = 0;

    public static void init(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division drops the remainder: 3,900,000,000 bytes gives 3719 MB.
        mTotalMemory = memoryInfo.totalMem / (1024 * 1024);
        ToolsLogUtils.i(TAG, "init totalMemory=" + mTotalMemory + "MB");
    }

    /**
     * Total RAM in MB.
     */
    public static long getTotalMemory() {
        return mTotalMemory;
    }
}
