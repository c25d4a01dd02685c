/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processMailListPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class ServerMailListTask implements Runnable {
    final ServerMailListHandler handler;
    final byte[] data;

    ServerMailListTask(ServerMailListHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processMailListPush(data, data.length);
    }
}
