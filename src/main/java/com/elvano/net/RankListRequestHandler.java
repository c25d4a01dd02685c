/*
 * Listener holding its router; onBytes discards the payload and records a fixed label in the log.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class RankListRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    RankListRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("获取排行榜请求");
    }
}
