/*
 * Reports the outcome of an account link: success, or failure with a code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface AccountLinkCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
