/*
 * Runnable that, once run on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processTaskUpdatePush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class RefreshTaskProgressTask implements Runnable {
    final RefreshTaskProgressHandler handler;
    final byte[] data;

    RefreshTaskProgressTask(RefreshTaskProgressHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processTaskUpdatePush(data, data.length);
    }
}
