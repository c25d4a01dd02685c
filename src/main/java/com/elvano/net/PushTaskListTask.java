/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processTaskListPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class PushTaskListTask implements Runnable {
    final PushTaskListHandler handler;
    final byte[] data;

    PushTaskListTask(PushTaskListHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processTaskListPush(data, data.length);
    }
}
