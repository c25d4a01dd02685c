/*
 * Listener holding its router whose onBytes writes one fixed label to the log and does nothing
 * with the data.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class OpenMailRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    OpenMailRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("打开一封邮件请求");
    }
}
