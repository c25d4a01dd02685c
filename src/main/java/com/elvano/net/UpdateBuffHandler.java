/*
 * Logs the player buff update, then posts an UpdateBuffTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class UpdateBuffHandler implements ByteArrayListener {
    final MessageRouter game;

    UpdateBuffHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("更新玩家身上的BUFF");
        Gdx.app.postRunnable(new UpdateBuffTask(this, data));
    }
}
