/*
 * Logs the sign-in callback, then posts a SignInCallbackTask with the same array to the libGDX
 * render thread for processing.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class SignInCallbackHandler implements ByteArrayListener {
    final MessageRouter game;

    SignInCallbackHandler(MessageRouter game) {
        this.game = game;
    }

    @Override
    public void onBytes(byte[] data) {
        Logger.log("签到回调");
        Gdx.app.postRunnable(new SignInCallbackTask(this, data));
    }
}
