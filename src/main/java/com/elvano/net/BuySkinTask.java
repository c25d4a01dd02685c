/*
 * When run, passes the bytes posted by BuySkinCallback, with their full length, to
 * ServerMessageHandler.processBuySkinAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class BuySkinTask implements Runnable {

    final BuySkinCallback owner;
    final byte[] data;

    BuySkinTask(BuySkinCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processBuySkinAws(data, data.length);
    }
}
