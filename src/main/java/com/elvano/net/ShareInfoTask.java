/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processShareInfoAws when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class ShareInfoTask implements Runnable {
    final ShareInfoHandler handler;
    final byte[] data;

    ShareInfoTask(ShareInfoHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processShareInfoAws(data, data.length);
    }
}
