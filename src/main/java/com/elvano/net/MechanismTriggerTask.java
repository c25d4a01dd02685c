/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processPlotTriggerPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MechanismTriggerTask implements Runnable {
    final MechanismTriggerHandler handler;
    final byte[] data;

    MechanismTriggerTask(MechanismTriggerHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPlotTriggerPush(data, data.length);
    }
}
