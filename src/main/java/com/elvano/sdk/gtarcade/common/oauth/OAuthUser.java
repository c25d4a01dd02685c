/*
 * Holds a third-party login user: display name, user id, a numeric type and token, each with a
 * plain getter and setter. Subclasses set the type in their constructor and override the type
 * name.
 */
package com.elvano.sdk.gtarcade.common.oauth;

public class OAuthUser {
    private String showName;
    private String userId;
    private int type;
    private String token;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Sent as open_name and shown on the link success screen. */
    public String getOAuthTypeName() {
        // The base returns an empty name; FacebookUser and GoogleUser override it with their
        // provider names.
        return "";
    }
}
