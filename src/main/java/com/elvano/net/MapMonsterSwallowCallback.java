/*
 * Logs a warning, then posts a MonsterTask built from this callback and the received bytes onto
 * the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MapMonsterSwallowCallback implements ByteArrayListener {

    final MessageRouter handler;

    MapMonsterSwallowCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("吞噬地图上的小怪物");
        Gdx.app.postRunnable(new MonsterTask(this, bytes));
    }
}
