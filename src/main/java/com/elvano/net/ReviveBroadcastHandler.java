/*
 * Logs a fixed escaped message for each revive broadcast, then posts a ReviveBroadcastTask with
 * the same array, so decoding runs on the libGDX render thread and not on the calling thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class ReviveBroadcastHandler implements ByteArrayListener {
    final MessageRouter game;

    ReviveBroadcastHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("\u590d\u6d3b\u5e7f\u64ad\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        Gdx.app.postRunnable(new ReviveBroadcastTask(this, data));
    }
}
