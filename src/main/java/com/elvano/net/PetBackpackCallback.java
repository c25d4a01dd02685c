package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class PetBackpackCallback implements ByteArrayListener {

    final MessageRouter handler;

    PetBackpackCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("推送怪物背包数据");
        // Backpack data is handed to the libGDX render thread rather than handled here.
        Gdx.app.postRunnable(new PetBackpackTask(this, bytes));
    }
}
