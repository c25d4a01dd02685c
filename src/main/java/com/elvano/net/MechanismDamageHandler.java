/*
 * Logs that mechanism-damage bytes arrived, then posts a MechanismDamageTask with the same array
 * to the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MechanismDamageHandler implements ByteArrayListener {
    final MessageRouter game;

    MechanismDamageHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("受到机关伤害");
        Gdx.app.postRunnable(new MechanismDamageTask(this, data));
    }
}
