/*
 * Logs that buff-immunity bytes arrived, then posts a BuffImmunityTask holding the same array so
 * it is processed on the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class BuffImmunityHandler implements ByteArrayListener {
    final MessageRouter game;

    BuffImmunityHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("BUFF免疫");
        Gdx.app.postRunnable(new BuffImmunityTask(this, data));
    }
}
