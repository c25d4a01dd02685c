/*
 * Logs the task-reward callback, then posts a TaskRewardTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class TaskRewardHandler implements ByteArrayListener {
    final MessageRouter game;

    TaskRewardHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("任务领取奖励回调");
        Gdx.app.postRunnable(new TaskRewardTask(this, data));
    }
}
