// Stand-in for Facebook's AccessToken: the token of the stand-in login.
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return token;
    }
}
