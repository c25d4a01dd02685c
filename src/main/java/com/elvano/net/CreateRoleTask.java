/*
 * Posted by CreateRoleCallback; when run, it hands the full byte array and its length to
 * ServerMessageHandler.processCreatePlayerAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class CreateRoleTask implements Runnable {

    final CreateRoleCallback owner;
    final byte[] data;

    CreateRoleTask(CreateRoleCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processCreatePlayerAws(data, data.length);
    }
}
