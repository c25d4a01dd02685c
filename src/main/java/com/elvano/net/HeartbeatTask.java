package com.elvano.net;

import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;

import java.util.TimerTask;

/**
 * Timer task that runs once every heartbeat interval and checks the client it was built with.
 */
class HeartbeatTask extends TimerTask {

    final NetClient client;

    HeartbeatTask(NetClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (GameApp.getDataManager() == null || GameApp.getDataManager().getNetState() == null || GameApp.getDataManager().getNetState().getRetryCount() >= 4) {
            Logger.error("定时发送心跳包...  " + GameApp.getDataManager().getNetState().getGatewayIndex());
            if (!client.isConnected()) {
                Logger.info("定时发送心跳包...  No Alive,");
                // 切换到另一个网关后重连
                if (GameApp.getDataManager().getNetState().getGatewayIndex() == 0) {
                    GameApp.getDataManager().getNetState().setGatewayIndex(1);
                } else if (GameApp.getDataManager().getNetState().getGatewayIndex() == 1) {
                    GameApp.getDataManager().getNetState().setGatewayIndex(0);
                }
                client.reconnect();
            } else {
                Logger.info("定时发送心跳包...  Alive,");
                GameApp.getMenuScreen().onAlive();
            }
        }
    }
}
