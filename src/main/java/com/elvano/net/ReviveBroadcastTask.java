/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processPlayerReviveAws for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class ReviveBroadcastTask implements Runnable {
    final ReviveBroadcastHandler handler;
    final byte[] data;

    ReviveBroadcastTask(ReviveBroadcastHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPlayerReviveAws(data, data.length);
    }
}
