/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processMailDelPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class DeleteMailTask implements Runnable {
    final DeleteMailHandler handler;
    final byte[] data;

    DeleteMailTask(DeleteMailHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processMailDelPush(data, data.length);
    }
}
