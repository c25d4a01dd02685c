/*
 * Receives the OAuthUser of a successful third-party login; no failure method is declared.
 */
package com.elvano.sdk.gtarcade.common.oauth;

public interface LoginThirdCallback {
    void onSuccess(OAuthUser user);
}
