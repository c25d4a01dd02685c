/*
 * Posted by LoadBalanceCallback; when run, it forwards the whole byte array and its length to
 * ServerMessageHandler.processGateInfoPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class LoadBalanceTask implements Runnable {

    final LoadBalanceCallback owner;
    final byte[] data;

    LoadBalanceTask(LoadBalanceCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processGateInfoPush(data, data.length);
    }
}
