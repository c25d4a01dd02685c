/*
 * Runs on the render thread and passes the posted bytes and their full length to
 * ServerMessageHandler.processAddSkinPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class AddSkinTask implements Runnable {

    final AddSkinCallback owner;
    final byte[] data;

    AddSkinTask(AddSkinCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processAddSkinPush(data, data.length);
    }
}
