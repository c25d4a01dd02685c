/*
 * Posted by MapMonsterRefreshCallback; when run, it forwards the whole byte array and its length
 * to ServerMessageHandler.processRefurbishFoodPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MapMonsterRefreshTask implements Runnable {

    final MapMonsterRefreshCallback owner;
    final byte[] data;

    MapMonsterRefreshTask(MapMonsterRefreshCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processRefurbishFoodPush(data, data.length);
    }
}
