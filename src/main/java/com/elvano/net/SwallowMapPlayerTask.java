/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processDevourEnemyAws for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class SwallowMapPlayerTask implements Runnable {
    final SwallowMapPlayerHandler handler;
    final byte[] data;

    SwallowMapPlayerTask(SwallowMapPlayerHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processDevourEnemyAws(data, data.length);
    }
}
