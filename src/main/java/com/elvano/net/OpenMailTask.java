/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processMailOpenAws when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class OpenMailTask implements Runnable {
    final OpenMailHandler handler;
    final byte[] data;

    OpenMailTask(OpenMailHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processMailOpenAws(data, data.length);
    }
}
