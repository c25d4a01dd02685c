package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class PlayerDataTask implements Runnable {

    final PlayerDataCallback owner;
    final byte[] data;

    PlayerDataTask(PlayerDataCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread with the full array length. data must not be null.
        ServerMessageHandler.processCharacterInfoPush(data, data.length);
    }
}
