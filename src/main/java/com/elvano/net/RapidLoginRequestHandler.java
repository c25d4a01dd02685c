/*
 * Listener that keeps its router; each onBytes call only logs a fixed label and leaves the data
 * unread.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class RapidLoginRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    RapidLoginRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("断线重连快速请求");
    }
}
