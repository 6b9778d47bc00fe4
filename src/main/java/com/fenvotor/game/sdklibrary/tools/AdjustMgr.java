/*
 * Sends Adjust events, holding back those tracked too early. trackEventAdjust sends at once when
 * mActivity and mInitialized are both set and otherwise appends a token-and-value pair to
 * mPendingEvents; pushTrack does nothing until both are set, then sends the pairs in the order
 * they were tracked.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjust state shared with ToolsSDK. Events tracked before Adjust is set up (ToolsSDK.onCreate
 * sets mInitialized, initData sets mActivity) are queued and sent by pushTrack.
 */
public class AdjustMgr {
    private static final String TAG = "AdjustMgr";
    public static Activity mActivity = null;
    /** Read once by ToolsSDK.onCreate when it builds the Adjust config. */
    public static boolean mSandbox = false;
    public static boolean mInitialized = false;
    private static final List<String[]> mPendingEvents = new ArrayList<>();

    /**
     * Only has an effect when called before ToolsSDK.onCreate, which reads mSandbox once.
     */
    public static void setDebugMode(boolean debugMode) {
        mSandbox = debugMode;
    }

    public static void trackEventAdjust(String eventToken, String eventValue) {
        if (mActivity == null || !mInitialized) {
            ToolsLogUtils.i(TAG, "trackEventAdjust queued eventToken=" + eventToken);
            mPendingEvents.add(new String[]{eventToken, eventValue});
            return;
        }
        sendEvent(eventToken, eventValue);
    }

    /**
     * Sends the queued events once Adjust is set up; until then they stay queued.
     */
    public static void pushTrack() {
        if (mActivity == null || !mInitialized) {
            return;
        }
        for (String[] event : mPendingEvents) {
            sendEvent(event[0], event[1]);
        }
        // Cleared after the loop so a later pushTrack never resends these events.
        mPendingEvents.clear();
    }

    private static void sendEvent(String eventToken, String eventValue) {
        ToolsLogUtils.i(TAG, "trackEventAdjust eventToken=" + eventToken + ", eventValue=" + eventValue);
        AdjustEvent event = new AdjustEvent(eventToken);
        // A null or empty value tracks the bare token; e.g. (token, "3") adds the callback
        // parameter value=3.
        if (eventValue != null && !eventValue.isEmpty()) {
            event.addCallbackParameter("value", eventValue);
        }
        Adjust.trackEvent(event);
    }
}
