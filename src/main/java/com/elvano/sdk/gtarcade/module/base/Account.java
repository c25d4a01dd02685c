/*
 * A serializable bean for one account: numeric id, type, username, password, uuid, login time, and
 * a third-party auth token and user. isGuest is the only logic, and it treats type 0 as guest.
 * Tools.getUuid reads uuid from the account that SdkConfig holds.
 */
package com.elvano.sdk.gtarcade.module.base;

/** A logged-in account (table Account of yz_grarcade.db). Types: 0 guest, 1 gtarcade, 2 Facebook, 3 Twitter, 4 Google. */
public class Account implements java.io.Serializable {
    private int id;
    /**
     * Numbered as the class comment lists; isGuest reads only the value 0.
     */
    private int type;
    private String username;
    private String password;
    /**
     * Tools.getUuid turns a null uuid into "".
     */
    private String uuid;
    private long loginTime;
    private String authToken;
    private String authUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public boolean isGuest() {
        // Only type 0 counts as guest, so every other value, including ones outside the listed
        // types, does not.
        return type == 0;
    }
}
