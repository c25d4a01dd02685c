package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class SkinSelectTask implements Runnable {

    final SkinSelectCallback owner;
    final byte[] data;

    SkinSelectTask(SkinSelectCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread with the full array length. data must not be null.
        ServerMessageHandler.processChangeSkinAws(data, data.length);
    }
}
