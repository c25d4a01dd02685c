/*
 * Posted by ItemCallback; when run, it passes the full byte array and its length to
 * ServerMessageHandler.processPlayerStopAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class ItemTask implements Runnable {

    final ItemCallback owner;
    final byte[] data;

    ItemTask(ItemCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPlayerStopAws(data, data.length);
    }
}
