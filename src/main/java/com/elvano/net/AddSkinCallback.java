/*
 * Logs a warning, then posts an AddSkinTask with the received bytes so they are handled on the
 * libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class AddSkinCallback implements ByteArrayListener {

    final MessageRouter handler;

    AddSkinCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("增加一个皮肤");
        Gdx.app.postRunnable(new AddSkinTask(this, bytes));
    }
}
