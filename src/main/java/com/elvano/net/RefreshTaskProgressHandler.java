/*
 * Logs the task-progress refresh, then posts a RefreshTaskProgressTask with the same array to the
 * libGDX render thread for later processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class RefreshTaskProgressHandler implements ByteArrayListener {
    final MessageRouter game;

    RefreshTaskProgressHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("刷新任务进度回调");
        Gdx.app.postRunnable(new RefreshTaskProgressTask(this, data));
    }
}
