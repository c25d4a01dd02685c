/*
 * Logs the new-day notice, then posts a NewDayTask with the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class NewDayHandler implements ByteArrayListener {
    final MessageRouter game;

    NewDayHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("新的一天回调");
        Gdx.app.postRunnable(new NewDayTask(this, data));
    }
}
