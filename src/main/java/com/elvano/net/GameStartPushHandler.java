/*
 * Logs the game-start push and passes its bytes to a MapTask posted with Gdx.app.postRunnable, so
 * they are handled on the render thread, not the calling thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class GameStartPushHandler implements ByteArrayListener {

    final MessageRouter router;

    GameStartPushHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.info("开始游戏推送");
        Gdx.app.postRunnable(new MapTask(this, bytes));
    }
}
