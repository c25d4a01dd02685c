package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class SkinBackpackTask implements Runnable {

    final SkinBackpackCallback owner;
    final byte[] data;

    SkinBackpackTask(SkinBackpackCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread and passes the whole array as the length. data must not be
        // null.
        ServerMessageHandler.processSkinInfoPush(data, data.length);
    }
}
