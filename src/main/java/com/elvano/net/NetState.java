package com.elvano.net;

import com.elvano.game.GameApp;

/**
 * Link state kept by the data manager: gateway index and retries (heartbeat), the gateway address
 * from the balance push (reconnect) and the reconnect timer.
 */
public class NetState {
    private int gatewayIndex;
    private int retryCount;
    private String host;
    private int port;
    private int reconnectTimer;

    public int getGatewayIndex() {
        return gatewayIndex;
    }

    // each switch to the other gateway is one more reconnect attempt
    public void setGatewayIndex(int gatewayIndex) {
        this.gatewayIndex = gatewayIndex;
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void resetState() {
        retryCount = 0;
    }

    // the screen shown now, as GameApp's show* methods record it
    public int getCurrentScreenId() {
        return GameApp.instance.getDataManager().getExtraInfo().getQuestPoints();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setGateway(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setReconnectTimer(int reconnectTimer) {
        this.reconnectTimer = reconnectTimer;
    }
}
