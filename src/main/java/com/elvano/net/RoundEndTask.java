/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processGameSettlementPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class RoundEndTask implements Runnable {
    final RoundEndHandler handler;
    final byte[] data;

    RoundEndTask(RoundEndHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processGameSettlementPush(data, data.length);
    }
}
