/*
 * Logs the recharge notice, then posts a RechargeNoticeTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class RechargeNoticeHandler implements ByteArrayListener {
    final MessageRouter game;

    RechargeNoticeHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("充值通知");
        Gdx.app.postRunnable(new RechargeNoticeTask(this, data));
    }
}
