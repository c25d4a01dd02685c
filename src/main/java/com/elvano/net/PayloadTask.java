/*
 * Runnable that carries one received byte array. When run, it passes the whole array and its
 * length to ServerMessageHandler's time-delay processing.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class PayloadTask implements Runnable {
    final ServerTimeDelayHandler owner;
    final byte[] payload;

    PayloadTask(ServerTimeDelayHandler owner, byte[] payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        ServerMessageHandler.processTimeDelayTest(this.payload, this.payload.length);
    }
}
