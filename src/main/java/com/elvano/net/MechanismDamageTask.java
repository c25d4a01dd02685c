/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processPlotHitPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class MechanismDamageTask implements Runnable {
    final MechanismDamageHandler handler;
    final byte[] data;

    MechanismDamageTask(MechanismDamageHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPlotHitPush(data, data.length);
    }
}
