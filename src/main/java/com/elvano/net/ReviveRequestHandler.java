/*
 * Listener holding its router whose onBytes ignores the bytes and writes a single fixed log label.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class ReviveRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    ReviveRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家复活请求");
    }
}
