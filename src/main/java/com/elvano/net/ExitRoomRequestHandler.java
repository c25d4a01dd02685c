/*
 * Listener that keeps its router; each call to onBytes only logs a fixed label and discards the
 * data.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class ExitRoomRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    ExitRoomRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家退出房间请求");
    }
}
