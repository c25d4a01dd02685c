/*
 * Logs a warning and posts a MapMonsterRefreshTask with the received bytes so they are processed
 * on the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MapMonsterRefreshCallback implements ByteArrayListener {

    final MessageRouter handler;

    MapMonsterRefreshCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("刷新地图上的小怪物");
        Gdx.app.postRunnable(new MapMonsterRefreshTask(this, bytes));
    }
}
