// Stand-in for a Firebase Remote Config value (not the real library): a string read as text,
// boolean, long or double.
package com.google.firebase.remoteconfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FirebaseRemoteConfigValue {
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    /**
     * Unrecognised text gives false here; Firebase throws IllegalArgumentException unless it
     * matches a false value.
     */
    public boolean asBoolean() {
        return TRUE_VALUES.contains(value.toLowerCase(Locale.ROOT));
    }

    // 0 when the value is not a number.
    public long asLong() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double asDouble() {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
