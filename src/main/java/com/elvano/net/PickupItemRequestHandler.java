/*
 * Listener that keeps its router and, for any incoming bytes, only logs a fixed label without
 * reading them.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class PickupItemRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    PickupItemRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家拾取道具请求");
    }
}
