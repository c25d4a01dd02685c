/*
 * Listener that keeps its router; on receiving bytes it only logs a fixed label and discards them.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class SelectMapRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    SelectMapRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家选择地图请求");
    }
}
