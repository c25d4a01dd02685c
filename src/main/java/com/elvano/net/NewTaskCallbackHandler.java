/*
 * Logs the new-task callback, then posts a NewTaskCallbackTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class NewTaskCallbackHandler implements ByteArrayListener {
    final MessageRouter game;

    NewTaskCallbackHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("接到一个新任务回调");
        Gdx.app.postRunnable(new NewTaskCallbackTask(this, data));
    }
}
