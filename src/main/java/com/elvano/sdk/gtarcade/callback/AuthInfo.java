/*
 * Holds the credentials a login returns. Token and uuid are given at construction by either
 * constructor, the account type is optional, and the user id is set later through its setter.
 */
package com.elvano.sdk.gtarcade.callback;

public class AuthInfo {
    private int accountType;
    private String token;
    private String uuid;
    private String userId;

    /**
     * With this constructor, accountType stays 0 and userId stays null.
     */
    public AuthInfo(String token, String uuid) {
        this.token = token;
        this.uuid = uuid;
    }

    public AuthInfo(int accountType, String token, String uuid) {
        // Delegates to the two-argument constructor and then sets the type.
        this(token, uuid);
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
