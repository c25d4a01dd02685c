/*
 * Plain bean holding a server's name and numeric id; until set, the name is null and the id is 0.
 */
package com.elvano.data2;

public class ServerInfo {

    public String getServerName() {
        return serverName;
    }

    public ServerInfo() {

    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerId() {
        return serverId;
    }

    private String serverName;
    private int serverId;
}
