// Stand-in for the Google Mobile Ads SDK (not the real library): an ad request and the load error codes.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int httpTimeoutMillis;

    private AdRequest(Builder builder) {
        this.httpTimeoutMillis = builder.httpTimeoutMillis;
    }

    /**
     * The stand-in's fill rule: null when the unit id is well formed (ca-app-pub-digits/digits),
     * otherwise the ERROR_CODE_INVALID_REQUEST error the load reports.
     */
    public static LoadAdError checkAdUnitId(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
            return null;
        }
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
    }

    public static class Builder {
        private int httpTimeoutMillis;

        /**
         * Stored but never read, so loads here never time out.
         */
        public Builder setHttpTimeoutMillis(int httpTimeoutMillis) {
            this.httpTimeoutMillis = httpTimeoutMillis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
