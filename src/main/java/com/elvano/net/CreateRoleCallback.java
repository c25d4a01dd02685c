/*
 * Logs a warning and posts a CreateRoleTask holding the received bytes, so they are processed on
 * the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class CreateRoleCallback implements ByteArrayListener {

    final MessageRouter handler;

    CreateRoleCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("创建角色回调");
        Gdx.app.postRunnable(new CreateRoleTask(this, bytes));
    }
}
