/*
 * Runnable that, on the render thread, passes its stored bytes and their full length to
 * ServerMessageHandler.processSignAws for decoding.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class SignInCallbackTask implements Runnable {
    final SignInCallbackHandler handler;
    final byte[] data;

    SignInCallbackTask(SignInCallbackHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processSignAws(data, data.length);
    }
}
