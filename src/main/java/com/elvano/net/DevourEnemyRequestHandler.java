/*
 * Listener that keeps its router; on any incoming bytes it only writes a fixed log label and
 * leaves the data unread.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class DevourEnemyRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    DevourEnemyRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("吞噬玩家请求");
    }
}
