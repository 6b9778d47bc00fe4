/*
 * Funnels six kinds of analytics call through one path. Each public method builds a TrackEvent
 * tagged with its type and hands it to track, which sends it at once when both mActivity and
 * mFirebaseAnalytics are set and otherwise appends it to mTrackEventList. send chooses the
 * Firebase call by type: events are logged on the caller's thread, while user properties and
 * screen views are posted to the UI thread as tasks.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Firebase Analytics tracking. Calls made before ToolsSDK.initData sets mFirebaseAnalytics are kept
 * as TrackEvents and sent by pushTrack.
 */
public class FirebaseAnalyticsMgr {
    private static final String TAG = "FirebaseAnalyticsMgr";
    /**
     * Besides gating readiness, it is the activity the user-property and screen tasks are posted
     * through.
     */
    public static Activity mActivity = null;
    public static FirebaseAnalytics mFirebaseAnalytics = null;
    private static final List<TrackEvent> mTrackEventList = new ArrayList<>();

    private static boolean isReady() {
        return mActivity != null && mFirebaseAnalytics != null;
    }

    public static void trackEvent(String eventName) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.PureEvent;
        event.eventName = eventName;
        track(event);
    }

    public static void trackBundleEvent(String eventName, Bundle bundle) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.BundleEvent;
        event.eventName = eventName;
        // The bundle is kept by reference, so changes the caller makes to it before a queued event
        // is sent appear in what is logged.
        event.bundle = bundle;
        track(event);
    }

    public static void trackSingleEvent(String eventName, String key, String value) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.SingleEvent;
        event.eventName = eventName;
        event.key = key;
        event.value = value;
        track(event);
    }

    /**
     * keys and values are ';'-separated and paired by position, e.g. "result;detail" with
     * "success;US". Keys without a value are left out.
     */
    public static void trackMultiEvent(String eventName, String keys, String values) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.MultiEvent;
        event.eventName = eventName;
        event.key = keys;
        event.value = values;
        // split takes a regular expression; ";" has no special meaning there, so it splits on the
        // plain character.
        event.splitStr = ";";
        track(event);
    }

    public static void setUserProperty(String propertyName, String propertyValue) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.UserPropertyEvent;
        event.key = propertyName;
        event.value = propertyValue;
        track(event);
    }

    public static void trackScreen(String screenName) {
        TrackEvent event = new TrackEvent();
        event.trackType = TrackEventType.ScreenEvent;
        event.eventName = screenName;
        track(event);
    }

    /**
     * Sends every queued event in order once analytics is set up.
     */
    public static void pushTrack() {
        if (!isReady()) {
            return;
        }
        // The queue is copied and emptied first, so the loop walks its own list while the shared
        // one starts fresh.
        List<TrackEvent> events = new ArrayList<>(mTrackEventList);
        mTrackEventList.clear();
        for (TrackEvent event : events) {
            send(event);
        }
    }

    private static void track(TrackEvent event) {
        if (!isReady()) {
            // The event object itself is queued, so a later pushTrack sends exactly what was
            // built, in order.
            ToolsLogUtils.i(TAG, "track queued event=" + event);
            mTrackEventList.add(event);
            return;
        }
        send(event);
    }

    private static void send(TrackEvent event) {
        ToolsLogUtils.i(TAG, "track event=" + event);
        switch (event.trackType) {
            case PureEvent:
                // A PureEvent is logged with no parameters.
                mFirebaseAnalytics.logEvent(event.eventName, null);
                break;
            case BundleEvent:
                mFirebaseAnalytics.logEvent(event.eventName, event.bundle);
                break;
            case SingleEvent: {
                Bundle bundle = new Bundle();
                bundle.putString(event.key, event.value);
                mFirebaseAnalytics.logEvent(event.eventName, bundle);
                break;
            }
            case MultiEvent: {
                // Example: keys "a;b" with values "x;" gives values ["x"], since split drops
                // trailing empty strings, so only a=x is logged; values beyond the keys are
                // ignored as well.
                String[] keys = event.key.split(event.splitStr);
                String[] values = event.value.split(event.splitStr);
                Bundle bundle = new Bundle();
                for (int i = 0; i < keys.length && i < values.length; i++) {
                    bundle.putString(keys[i], values[i]);
                }
                mFirebaseAnalytics.logEvent(event.eventName, bundle);
                break;
            }
            case UserPropertyEvent:
                // Property and screen calls are posted to the UI thread rather than run here.
                mActivity.runOnUiThread(new SetUserPropertyTask(event.key, event.value));
                break;
            case ScreenEvent:
                mActivity.runOnUiThread(new ScreenTrackTask(event.eventName));
                break;
            default:
                break;
        }
    }
}
