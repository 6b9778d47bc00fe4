// Stand-in for the Google Mobile Ads SDK (not the real library): the start-up state of one adapter.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    /**
     * Unlike the SDK interface, there is no getLatency, and the constructor is public.
     */
    private final State initializationState;
    private final String description;

    public AdapterStatus(State initializationState, String description) {
        this.initializationState = initializationState;
        this.description = description;
    }

    public State getInitializationState() {
        return initializationState;
    }

    public String getDescription() {
        return description;
    }
}
