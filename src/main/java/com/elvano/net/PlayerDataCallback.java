package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class PlayerDataCallback implements ByteArrayListener {

    final MessageRouter handler;

    PlayerDataCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("接收玩家基本数据");
        // Player data is handed to the libGDX render thread rather than handled here.
        Gdx.app.postRunnable(new PlayerDataTask(this, bytes));
    }
}
