/*
 * Listener holding its router whose onBytes ignores the payload and writes one fixed label to the
 * log.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class EmojiRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    EmojiRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("表情请求");
    }
}
