/*
 * Listener that ignores the incoming bytes, logs a fixed label, and then asks the shared GameApp
 * instance to show its guide.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;

class SignRequestHandler implements ByteArrayListener {
    final MessageRouter router;

    SignRequestHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("签到请求");
        GameApp.instance.showGuide();
    }
}
