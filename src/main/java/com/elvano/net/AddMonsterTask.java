/*
 * Runnable posted by AddMonsterCallback; on the render thread it hands the whole byte array and
 * its length to ServerMessageHandler.processAddCardPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class AddMonsterTask implements Runnable {

    final AddMonsterCallback owner;
    final byte[] data;

    AddMonsterTask(AddMonsterCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processAddCardPush(data, data.length);
    }
}
