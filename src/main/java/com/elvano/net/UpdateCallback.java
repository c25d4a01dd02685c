package com.elvano.net;

import com.badlogic.gdx.Gdx;

class UpdateCallback implements ByteArrayListener {

    final MessageRouter handler;

    UpdateCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        // Posts to the render thread without logging, unlike most callbacks here.
        Gdx.app.postRunnable(new UpdateTask(this, bytes));
    }
}
