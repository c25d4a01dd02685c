package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class RoomOpponentTask implements Runnable {

    final RoomOpponentCallback owner;
    final byte[] data;

    RoomOpponentTask(RoomOpponentCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread and passes the whole array as the length. data must not be
        // null.
        ServerMessageHandler.processMatchGameAws(data, data.length);
    }
}
