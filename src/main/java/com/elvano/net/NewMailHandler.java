/*
 * Logs the new-mail notice, then posts a NewMailTask with the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class NewMailHandler implements ByteArrayListener {
    final MessageRouter game;

    NewMailHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("收到一封新邮件");
        Gdx.app.postRunnable(new NewMailTask(this, data));
    }
}
