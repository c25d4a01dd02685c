/*
 * Runnable that, when libGDX runs it on the render thread, passes the stored bytes and their full
 * length to ServerMessageHandler.processBuffImmunePush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class BuffImmunityTask implements Runnable {
    final BuffImmunityHandler handler;
    final byte[] data;

    BuffImmunityTask(BuffImmunityHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processBuffImmunePush(data, data.length);
    }
}
