/*
 * Runnable built with a GameStartPushHandler; when run, it passes the full byte array and its
 * length to ServerMessageHandler.processGameStartPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MapTask implements Runnable {

    final GameStartPushHandler owner;
    final byte[] data;

    MapTask(GameStartPushHandler owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processGameStartPush(data, data.length);
    }
}
