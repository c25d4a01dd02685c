/*
 * Runnable that, on the render thread, passes the stored bytes and their full length to
 * ServerMessageHandler.processPlayerGifAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class EmoteTask implements Runnable {
    final EmoteHandler handler;
    final byte[] data;

    EmoteTask(EmoteHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPlayerGifAws(data, data.length);
    }
}
