/*
 * Logs a warning and posts a BattleDataTask wrapping the received bytes, which moves their
 * handling to the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class BattleDataCallback implements ByteArrayListener {

    final MessageRouter handler;

    BattleDataCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("更新玩家战斗数据");
        Gdx.app.postRunnable(new BattleDataTask(this, bytes));
    }
}
