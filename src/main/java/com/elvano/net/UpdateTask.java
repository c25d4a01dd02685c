package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class UpdateTask implements Runnable {

    final UpdateCallback owner;
    final byte[] data;

    UpdateTask(UpdateCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread with the full array length. data must not be null.
        ServerMessageHandler.processPlayerMoveAws(data, data.length);
    }
}
