/*
 * Receives the AuthInfo of a successful login, or a failure code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface LoginCallback {
    void onSuccess(AuthInfo authInfo);

    void onFailed(int code, String message);
}
