/*
 * Logs a warning, then posts a CharInfoRefreshTask with the received bytes so that processing
 * happens on the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class CharInfoRefreshCallback implements ByteArrayListener {

    final MessageRouter handler;

    CharInfoRefreshCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("刷新CHARINFO");
        Gdx.app.postRunnable(new CharInfoRefreshTask(this, bytes));
    }
}
