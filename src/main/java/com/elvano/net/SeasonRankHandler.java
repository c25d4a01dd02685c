/*
 * Logs the season ranking reply, then posts a SeasonRankTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class SeasonRankHandler implements ByteArrayListener {
    final MessageRouter game;

    SeasonRankHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("赛季荣誉排行榜");
        Gdx.app.postRunnable(new SeasonRankTask(this, data));
    }
}
