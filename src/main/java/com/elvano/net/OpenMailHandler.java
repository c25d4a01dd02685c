/*
 * Logs the open-mail reply, then posts an OpenMailTask with the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class OpenMailHandler implements ByteArrayListener {
    final MessageRouter game;

    OpenMailHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("打开一封邮件");
        Gdx.app.postRunnable(new OpenMailTask(this, data));
    }
}
