/*
 * Logs the pushed task list, then posts a PushTaskListTask with the same array to the libGDX
 * render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class PushTaskListHandler implements ByteArrayListener {
    final MessageRouter game;

    PushTaskListHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("推送任务列表回调");
        Gdx.app.postRunnable(new PushTaskListTask(this, data));
    }
}
