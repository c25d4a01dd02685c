/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processPickupItemAws for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class PickItemBroadcastTask implements Runnable {
    final PickItemBroadcastHandler handler;
    final byte[] data;

    PickItemBroadcastTask(PickItemBroadcastHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPickupItemAws(data, data.length);
    }
}
