/*
 * Receives a link status result string, or a failure code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface LinkStatusCallback {
    void onSuccess(String result);

    void onFailed(int code, String message);
}
