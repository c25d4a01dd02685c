/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processMailNewPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class NewMailTask implements Runnable {
    final NewMailHandler handler;
    final byte[] data;

    NewMailTask(NewMailHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processMailNewPush(data, data.length);
    }
}
