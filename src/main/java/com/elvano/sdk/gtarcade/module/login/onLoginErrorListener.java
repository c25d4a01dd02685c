/*
 * A callback interface whose single method receives an integer code and a message.
 */
package com.elvano.sdk.gtarcade.module.login;

public interface onLoginErrorListener {
    void onError(int code, String message);
}
