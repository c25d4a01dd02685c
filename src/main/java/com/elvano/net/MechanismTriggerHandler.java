/*
 * Logs that mechanism-trigger bytes arrived, then posts a MechanismTriggerTask with the same array
 * to the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class MechanismTriggerHandler implements ByteArrayListener {
    final MessageRouter game;

    MechanismTriggerHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("机关触发");
        Gdx.app.postRunnable(new MechanismTriggerTask(this, data));
    }
}
