// Stand-in for the Google Mobile Ads SDK (not the real library): the revenue of one paid event.
package com.google.android.gms.ads;

public class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    /**
     * The precision type is dropped; Mobile Ads keeps it.
     */
    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
