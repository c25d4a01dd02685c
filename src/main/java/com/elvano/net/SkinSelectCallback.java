package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class SkinSelectCallback implements ByteArrayListener {

    final MessageRouter handler;

    SkinSelectCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("更换皮肤选择");
        // Posted so the skin change answer is handled on the libGDX render thread.
        Gdx.app.postRunnable(new SkinSelectTask(this, bytes));
    }
}
