/*
 * Runs on the render thread after BuyMonsterCallback posts it, forwarding all the bytes and their
 * length to ServerMessageHandler.processBuyMonsterAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class BuyMonsterTask implements Runnable {

    final BuyMonsterCallback owner;
    final byte[] data;

    BuyMonsterTask(BuyMonsterCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processBuyMonsterAws(data, data.length);
    }
}
