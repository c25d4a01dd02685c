/*
 * Logs a fixed escaped message for each item-use reply, then posts a UseItemTask with the same
 * array, so decoding runs on the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class UseItemHandler implements ByteArrayListener {
    final MessageRouter game;

    UseItemHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("\u73a9\u5bb6\u4f7f\u7528\u9053\u5177\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        Gdx.app.postRunnable(new UseItemTask(this, data));
    }
}
