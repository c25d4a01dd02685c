/*
 * Posted by MonsterSelectCallback; on the render thread it forwards the whole byte array and its
 * length to ServerMessageHandler.processSelectMonsterAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MonsterSelectTask implements Runnable {

    final MonsterSelectCallback owner;
    final byte[] data;

    MonsterSelectTask(MonsterSelectCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processSelectMonsterAws(data, data.length);
    }
}
