// Stand-in for a Firebase Performance trace (not the real library): logs start, attributes and
// stop with android.util.Log.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private static final String TAG = "FirebasePerf";

    private final String name;
    // Start, attributes and stop may come from different threads.
    private final Map<String, String> attributes = Collections.synchronizedMap(new LinkedHashMap<>());

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        Log.i(TAG, "start trace=" + name);
    }

    public void stop() {
        Log.i(TAG, "stop trace=" + name + " attributes=" + attributes);
    }

    public void putAttribute(String attribute, String value) {
        // Nothing is limited here, while the SDK caps a trace's custom attributes and checks their
        // names.
        attributes.put(attribute, value);
        Log.i(TAG, "putAttribute trace=" + name + " " + attribute + "=" + value);
    }
}
