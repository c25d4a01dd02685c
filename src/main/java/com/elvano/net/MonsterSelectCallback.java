/*
 * Logs a warning, then posts a MonsterSelectTask with the received bytes so that processing
 * happens on the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MonsterSelectCallback implements ByteArrayListener {

    final MessageRouter handler;

    MonsterSelectCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("出战怪物选择！！！！！！！！！！！！！！！！！");
        Gdx.app.postRunnable(new MonsterSelectTask(this, bytes));
    }
}
