/*
 * Logs a warning, then posts an AddMonsterTask carrying the received bytes to the libGDX render
 * thread through Gdx.app.postRunnable.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class AddMonsterCallback implements ByteArrayListener {

    final MessageRouter handler;

    AddMonsterCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("增加一个怪物");
        Gdx.app.postRunnable(new AddMonsterTask(this, bytes));
    }
}
