/*
 * Listener that keeps its router; when bytes arrive it only logs a fixed label and ignores their
 * content.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class MoveRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    MoveRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家移动请求");
    }
}
