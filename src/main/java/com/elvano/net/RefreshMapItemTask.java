/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processRefurbishItemPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class RefreshMapItemTask implements Runnable {
    final RefreshMapItemHandler handler;
    final byte[] data;

    RefreshMapItemTask(RefreshMapItemHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processRefurbishItemPush(data, data.length);
    }
}
