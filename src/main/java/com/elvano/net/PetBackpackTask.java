package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class PetBackpackTask implements Runnable {

    final PetBackpackCallback owner;
    final byte[] data;

    PetBackpackTask(PetBackpackCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the render thread with the full array length. data must not be null.
        ServerMessageHandler.processCardInfoPush(data, data.length);
    }
}
