package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class RoomOpponentCallback implements ByteArrayListener {

    final MessageRouter handler;

    RoomOpponentCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("房间选择后接收到对手信息");
        // Opponent info is handed to the libGDX render thread rather than handled here.
        Gdx.app.postRunnable(new RoomOpponentTask(this, bytes));
    }
}
