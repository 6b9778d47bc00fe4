/*
 * Has no failure method, so an implementer hears nothing when a fetch fails.
 */
package com.fenvotor.game.sdklibrary.tools;

/**
 * Told once a remote config fetch has succeeded.
 */
public interface RemoteConfigListener {
    void onFetchSuccessCallback();
}
