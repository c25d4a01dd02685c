/*
 * Posted by CharInfoRefreshCallback; on the render thread it forwards the whole byte array and its
 * length to ServerMessageHandler.processUpdateCharInfoPush.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class CharInfoRefreshTask implements Runnable {

    final CharInfoRefreshCallback owner;
    final byte[] data;

    CharInfoRefreshTask(CharInfoRefreshCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processUpdateCharInfoPush(data, data.length);
    }
}
