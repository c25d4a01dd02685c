/*
 * Listener that keeps its router and, on any incoming bytes, just logs a fixed label without
 * reading them.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class ShareReportRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    ShareReportRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("分享上报");
    }
}
