/*
 * Timer task that checks the NetClient link on each tick. When the link is alive, it asks the menu
 * screen to send a delay test. When the link is down, it flips the data manager's gateway index
 * between 0 and 1 and then calls reconnect. All of the state it reads and writes lives in the data
 * manager's net state, which NetClient.reconnect reads again.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final NetClient client;

    HeartbeatTask(NetClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Skipped while there is no net state, and after four gateway switches without a reconnect.
        if (!(GameApp.instance.getDataManager() == null || GameApp.instance.getDataManager().getNetState() == null || GameApp.instance.getDataManager().getNetState().getRetryCount() >= 4)) {
            Logger.error("定时发送心跳包...  " + GameApp.instance.getDataManager().getNetState().getGatewayIndex());
            if (!client.isConnected()) {
                Logger.info("定时发送心跳包...  No Alive,");
                // 切换到另一个网关后重连
                if (GameApp.instance.getDataManager().getNetState().getGatewayIndex() == 0) {
                    GameApp.instance.getDataManager().getNetState().setGatewayIndex(1);
                } else if (GameApp.instance.getDataManager().getNetState().getGatewayIndex() == 1) {
                    GameApp.instance.getDataManager().getNetState().setGatewayIndex(0);
                }
                client.reconnect();
            } else {
                Logger.info("定时发送心跳包...  Alive,");
                GameApp.instance.getMenuScreen().sendDelayTest();
            }
        }
    }
}
