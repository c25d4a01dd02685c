/*
 * Groups one player's user details, server details and a boolean flag; user and server objects are
 * created up front, so getters return non-null objects after construction.
 */
package com.elvano.data2;

/**
 * User data.
 */
public class PlayerData {

    public PlayerData() {

        // No field initializers exist, so both fields are still null here and each PlayerData gets
        // its own new UserInfo and ServerInfo.
        if (userInfo == null)
            userInfo = new UserInfo();
        if (serverInfo == null)
            serverInfo = new ServerInfo();

    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag;
    private UserInfo userInfo;
    private ServerInfo serverInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
