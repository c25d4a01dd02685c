/*
 * Posted by BattleDataCallback; when run, it gives the full byte array and its length to
 * ServerMessageHandler.processBattleDataPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class BattleDataTask implements Runnable {

    final BattleDataCallback owner;
    final byte[] data;

    BattleDataTask(BattleDataCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processBattleDataPush(data, data.length);
    }
}
