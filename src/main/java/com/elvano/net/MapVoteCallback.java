/*
 * Logs a warning and posts a MapVoteTask wrapping the received bytes, so they are handled on the
 * libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MapVoteCallback implements ByteArrayListener {

    final MessageRouter handler;

    MapVoteCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("地图投票选择！！！！！！！！！！！！！！！！！");
        Gdx.app.postRunnable(new MapVoteTask(this, bytes));
    }
}
