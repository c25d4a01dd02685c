/*
 * A serializable username and password pair. The shorter constructors leave the password, or both
 * fields, null.
 */
package com.elvano.sdk.gtarcade.module.base;

public class User implements java.io.Serializable {
    private String username;
    private String password;

    public User() {
    }

    /**
     * The password stays null, for callers that know only the name.
     */
    public User(String username) {
        this.username = username;
    }

    /**
     * Stores both values as given, including null.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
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
}
