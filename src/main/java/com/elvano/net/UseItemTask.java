/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processUseItemAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class UseItemTask implements Runnable {
    final UseItemHandler handler;
    final byte[] data;

    UseItemTask(UseItemHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processUseItemAws(data, data.length);
    }
}
