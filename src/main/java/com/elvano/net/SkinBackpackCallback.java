package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class SkinBackpackCallback implements ByteArrayListener {

    final MessageRouter handler;

    SkinBackpackCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("推送皮肤背包");
        // Skin backpack data is handed to the libGDX render thread rather than handled here.
        Gdx.app.postRunnable(new SkinBackpackTask(this, bytes));
    }
}
