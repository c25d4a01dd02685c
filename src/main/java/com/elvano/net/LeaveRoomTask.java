/*
 * Posted by LeaveRoomCallback; on the render thread it gives the whole byte array and its length
 * to ServerMessageHandler.processGameCancelPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class LeaveRoomTask implements Runnable {

    final LeaveRoomCallback owner;
    final byte[] data;

    LeaveRoomTask(LeaveRoomCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processGameCancelPush(data, data.length);
    }
}
