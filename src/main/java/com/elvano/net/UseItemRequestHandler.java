/*
 * Listener holding its router; on incoming bytes it only records a fixed label in the log.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class UseItemRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    UseItemRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("玩家使用道具请求");
    }
}
