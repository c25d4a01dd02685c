/*
 * A callback with two outcomes: onSuccess takes no data, and onFailed gets an integer code and a
 * message.
 */
package com.elvano.sdk.gtarcade.module.exit;

public interface LogoutCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
