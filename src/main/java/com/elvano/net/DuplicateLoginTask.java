/*
 * Posted by DuplicateLoginCallback; on the render thread it forwards the whole byte array and its
 * length to ServerMessageHandler.processReloginPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class DuplicateLoginTask implements Runnable {

    final DuplicateLoginCallback owner;
    final byte[] data;

    DuplicateLoginTask(DuplicateLoginCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processReloginPush(data, data.length);
    }
}
