/*
 * Logs each emote message, then posts an EmoteTask carrying the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class EmoteHandler implements ByteArrayListener {
    final MessageRouter game;

    EmoteHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("表情!!!!!!!!!");
        Gdx.app.postRunnable(new EmoteTask(this, data));
    }
}
