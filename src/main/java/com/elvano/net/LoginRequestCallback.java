/*
 * Only logs a warning when bytes arrive; nothing is posted, and the payload is not passed on.
 */
package com.elvano.net;

import com.elvano.core.handler.Logger;

class LoginRequestCallback implements ByteArrayListener {

    final MessageRouter handler;

    LoginRequestCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("登录请求");
    }
}
