/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processPayNotifyPush for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class RechargeNoticeTask implements Runnable {
    final RechargeNoticeHandler handler;
    final byte[] data;

    RechargeNoticeTask(RechargeNoticeHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processPayNotifyPush(data, data.length);
    }
}
