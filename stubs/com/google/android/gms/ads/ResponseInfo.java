// Stand-in for the Google Mobile Ads SDK (not the real library): describes the response behind a loaded ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    @Override
    public String toString() {
        // Unlike the SDK class, there is no getResponseId getter.
        return "ResponseInfo{responseId=" + responseId + "}";
    }
}
