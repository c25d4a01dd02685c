/*
 * Runnable that hands its stored bytes and their full length to
 * ServerMessageHandler.processNewDayComingPush when run on the render thread.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class NewDayTask implements Runnable {
    final NewDayHandler handler;
    final byte[] data;

    NewDayTask(NewDayHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processNewDayComingPush(data, data.length);
    }
}
