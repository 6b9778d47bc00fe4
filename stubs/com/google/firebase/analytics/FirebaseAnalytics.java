// Stand-in for Firebase Analytics (not the real library): logs each call with android.util.Log
// instead of sending anything.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names and parameters go unchecked here, while the SDK drops events with invalid names.
        Log.i(TAG, "logEvent name=" + name + " params=" + bundleToString(params));
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty name=" + name + " value=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen screenName=" + screenName + " screenClass=" + screenClassOverride);
    }

    // Bundle.toString may hide parcelled contents, so list the entries here.
    @SuppressWarnings("deprecation")
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
