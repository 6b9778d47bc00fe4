/*
 * Wraps the Firebase Remote Config singleton in static state shared across the app.
 * initRemoteConfig stores the instance and applies default settings plus optional XML defaults.
 * fetch then requests values and hands completion to RemoteConfigFetchListener, and the typed
 * getters read the current values. Call initRemoteConfig (or init) before fetch. The getters fall
 * back to false, 0, an empty string or null while the instance is unset, so they can be called at
 * any time.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import app.util.ExceptionLog;

import org.json.JSONObject;

public class RemoteConfigMgr {
    private static final String TAG = "RemoteConfig";
    /**
     * Null until initRemoteConfig gets past getInstance; every getter checks it before reading.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * Set by initRemoteConfig. It and the fetched flag are package-visible, so other classes in
     * this package can read or change them.
     */
    static RemoteConfigListener mListener = null;
    static boolean mIsRemoteConfigFetched = false;

    public static final String KEY_BANNER_ON_80 = "ads_banner_enable_8";
    public static final String KEY_FULL_ON_80 = "ads_full_enable_8";

    public static void init(Context context) {
        // Passes -1, so no XML defaults are applied, and a null listener.
        initRemoteConfig(-1, null);
    }

    public static void initRemoteConfig(int defaultsXmlResId, RemoteConfigListener listener) {
        try {
            ToolsLogUtils.i(TAG, "init");

            // Stored before the Firebase calls, so it is kept even if those calls throw.
            mListener = listener;

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The builder is given no options, so Firebase's default settings apply.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // -1 is the sentinel for no defaults resource.
            if (defaultsXmlResId != -1) {
                mFirebaseRemoteConfig.setDefaultsAsync(defaultsXmlResId);
            }
        } catch (Exception e) {
            ToolsLogUtils.e(TAG, "Fail to Init!");
        }
    }

    public static void fetch() {
        try {
            // 43200 is the minimum fetch interval in seconds, which is 12 hours; a fetch within
            // that span of the last successful one is answered from cache. If init never ran, the
            // null instance throws here and the catch below logs it.
            mFirebaseRemoteConfig.fetch(43200).addOnCompleteListener(new RemoteConfigFetchListener());
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLog.logException(e, new StringBuilder("Fail to fetch! ex="), TAG);
        } catch (Error error) {
            error.printStackTrace();
            ToolsLogUtils.e(TAG, "Fail to fetch! error=" + error.getMessage());
        }
    }

    public static Map<String, FirebaseRemoteConfigValue> getAll() {
        return mFirebaseRemoteConfig!= null ? mFirebaseRemoteConfig.getAll() : null;
    }

    public static boolean getBoolean(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getBoolean(key) : false;
    }

    public static double getDouble(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getDouble(key) : 0.0;
    }

    public static JSONObject getJSON(String jsonObjectName) {
        if (mFirebaseRemoteConfig != null) {
            // If this string is not a valid JSON object, the constructor throws, the failure is
            // logged and null is returned, the same result as when uninitialized.
            String jsonStr = mFirebaseRemoteConfig.getString(jsonObjectName);
            try {
                JSONObject obj = new JSONObject(jsonStr);
                ToolsLogUtils.i(TAG, "getJSON jsonObject=" + obj);
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLog.logException(e, new StringBuilder("getJSON config json parse fail. ex="), TAG);
            }
        }
        return null;
    }

    public static long getLong(String key) {
        if (mFirebaseRemoteConfig != null) {
            // Logs the raw string before it is parsed as a long; this is visible only in debug
            // mode.
            ToolsLogUtils.i(TAG, key + ": " + mFirebaseRemoteConfig.getString(key));
            return mFirebaseRemoteConfig.getLong(key);
        }

        return 0;
    }

    public static String getString(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getString(key) : "";
    }
}
