/*
 * Logs the delete-mail notice, then posts a DeleteMailTask with the same array to the libGDX
 * render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class DeleteMailHandler implements ByteArrayListener {
    final MessageRouter game;

    DeleteMailHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("删除一封邮件");
        Gdx.app.postRunnable(new DeleteMailTask(this, data));
    }
}
