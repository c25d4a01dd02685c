/*
 * Logs the share-info reply, then posts a ShareInfoTask with the same array to the libGDX render
 * thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class ShareInfoHandler implements ByteArrayListener {
    final MessageRouter game;

    ShareInfoHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("分享信息请求回调");
        Gdx.app.postRunnable(new ShareInfoTask(this, data));
    }
}
