/*
 * Logs a warning, then posts a LeaveRoomTask holding the received bytes so they are handled on the
 * libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class LeaveRoomCallback implements ByteArrayListener {

    final MessageRouter handler;

    LeaveRoomCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("匹配界面离开房间！！！！！！！！！！！！！！！！！");
        Gdx.app.postRunnable(new LeaveRoomTask(this, bytes));
    }
}
