/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processRankListAws when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class SeasonRankTask implements Runnable {
    final SeasonRankHandler handler;
    final byte[] data;

    SeasonRankTask(SeasonRankHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processRankListAws(data, data.length);
    }
}
