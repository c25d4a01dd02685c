/*
 * Listener holding its router; onBytes only writes a fixed label to the log and ignores the data.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class ShareInfoRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    ShareInfoRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("分享信息请求");
    }
}
