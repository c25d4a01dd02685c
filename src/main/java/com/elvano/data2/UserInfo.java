/*
 * Plain bean holding a user's id, nickname, login flag, token and last login time; setters store
 * values as given, with no checks, and getters return them unchanged.
 */
package com.elvano.data2;

public class UserInfo {

    public long getUserId() {
        return userId;
    }

    public UserInfo() {

    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getToken() {
        return token;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Until the setters run, the id and time are 0, nickname and token are null, and loggedIn is
     * false.
     */
    private long userId;

    private String nickname;
    private boolean loggedIn;
    private String token;
    private long lastLoginTime;
}
