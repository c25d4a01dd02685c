/*
 * Logs a warning, then posts a DuplicateLoginTask with the received bytes so they are processed on
 * the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class DuplicateLoginCallback implements ByteArrayListener {

    final MessageRouter handler;

    DuplicateLoginCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("重复登录");
        Gdx.app.postRunnable(new DuplicateLoginTask(this, bytes));
    }
}
