/*
 * Logs a warning and posts a BuySkinTask holding the received bytes to the libGDX render thread
 * via postRunnable.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class BuySkinCallback implements ByteArrayListener {

    final MessageRouter handler;

    BuySkinCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("购买一个皮肤");
        Gdx.app.postRunnable(new BuySkinTask(this, bytes));
    }
}
