/*
 * Logs the server-pushed mail list, then posts a ServerMailListTask with the same array to the
 * libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class ServerMailListHandler implements ByteArrayListener {
    final MessageRouter game;

    ServerMailListHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("服务器推送邮件列表");
        Gdx.app.postRunnable(new ServerMailListTask(this, data));
    }
}
