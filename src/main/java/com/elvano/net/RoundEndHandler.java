/*
 * Logs the end-of-round notice, then posts a RoundEndTask with the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class RoundEndHandler implements ByteArrayListener {
    final MessageRouter game;

    RoundEndHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("本局结束");
        Gdx.app.postRunnable(new RoundEndTask(this, data));
    }
}
