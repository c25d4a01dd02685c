/*
 * Logs the map-item refresh, then posts a RefreshMapItemTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class RefreshMapItemHandler implements ByteArrayListener {
    final MessageRouter game;

    RefreshMapItemHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("刷新地图上的道具");
        Gdx.app.postRunnable(new RefreshMapItemTask(this, data));
    }
}
