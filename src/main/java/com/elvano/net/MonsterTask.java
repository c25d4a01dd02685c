/*
 * Runnable that passes its stored bytes and their length to
 * ServerMessageHandler.processDevourFoodAws; it keeps the owner callback but never reads it.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MonsterTask implements Runnable {
    final MapMonsterSwallowCallback owner;
    final byte[] data;

    MonsterTask(MapMonsterSwallowCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processDevourFoodAws(data, data.length);
    }
}
