/*
 * Listener that keeps its router and, when bytes arrive, only logs a fixed label without reading
 * them.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class DevourFoodRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    DevourFoodRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("吞噬小怪物请求");
    }
}
