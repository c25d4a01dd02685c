/*
 * Listener that keeps the router it was built with; onBytes ignores the bytes and only logs the
 * label TIME_DELAY_TEST.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class ClientTimeDelayTestHandler implements ByteArrayListener {
    final MessageRouter router;

    ClientTimeDelayTestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("TIME_DELAY_TEST");
    }
}
