/*
 * Logs that a player on the map was swallowed, then posts a SwallowMapPlayerTask with the same
 * array to the render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class SwallowMapPlayerHandler implements ByteArrayListener {
    final MessageRouter game;

    SwallowMapPlayerHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("吞噬地图上的玩家");
        Gdx.app.postRunnable(new SwallowMapPlayerTask(this, data));
    }
}
