/*
 * Logs a warning, then posts a LoginTask carrying the received bytes so that processing runs on
 * the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class LoginCallback2 implements ByteArrayListener {

    final MessageRouter handler;

    LoginCallback2(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("登录回调");
        Gdx.app.postRunnable(new LoginTask(this, bytes));
    }
}
