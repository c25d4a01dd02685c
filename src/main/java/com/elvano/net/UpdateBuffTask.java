/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processUpdateBuffPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class UpdateBuffTask implements Runnable {
    final UpdateBuffHandler handler;
    final byte[] data;

    UpdateBuffTask(UpdateBuffHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processUpdateBuffPush(data, data.length);
    }
}
