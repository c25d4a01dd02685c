/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processTaskAddPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class NewTaskCallbackTask implements Runnable {
    final NewTaskCallbackHandler handler;
    final byte[] data;

    NewTaskCallbackTask(NewTaskCallbackHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processTaskAddPush(data, data.length);
    }
}
