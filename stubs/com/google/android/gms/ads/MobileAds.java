// Stand-in for the Google Mobile Ads SDK (not the real library): SDK start-up and global settings.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    // Volatile: the code updates it from a worker thread.
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Completion is posted to the main looper with one adapter, reported READY.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            Map<String, AdapterStatus> statusMap = new HashMap<>();
            // A single fixed entry, while the SDK reports one status for each adapter it starts.
            statusMap.put("com.google.android.gms.ads.MobileAds", new AdapterStatus(AdapterStatus.State.READY, "Ready"));
            listener.onInitializationComplete(new InitializationStatus(statusMap));
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    // A null configuration is ignored.
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration != null) {
            requestConfiguration = configuration;
        }
    }
}
