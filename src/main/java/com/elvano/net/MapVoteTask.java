/*
 * Posted by MapVoteCallback; when run, it forwards all the bytes and their length to
 * ServerMessageHandler.processVoteMapAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MapVoteTask implements Runnable {

    final MapVoteCallback owner;
    final byte[] data;

    MapVoteTask(MapVoteCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processVoteMapAws(data, data.length);
    }
}
