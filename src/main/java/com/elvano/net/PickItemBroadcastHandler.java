/*
 * Logs a fixed escaped message for each item-pickup broadcast, then posts a PickItemBroadcastTask
 * with the same array, so decoding happens on the libGDX render thread and not on the calling
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class PickItemBroadcastHandler implements ByteArrayListener {
    final MessageRouter game;

    PickItemBroadcastHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("\u62fe\u53d6\u9053\u5177\u5e7f\u64ad\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        Gdx.app.postRunnable(new PickItemBroadcastTask(this, data));
    }
}
