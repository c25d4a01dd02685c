/*
 * Listener that does no work on the calling thread. It wraps the bytes in a PayloadTask and posts
 * it to the libGDX application loop.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;

class ServerTimeDelayHandler implements ByteArrayListener {
    final MessageRouter router;

    ServerTimeDelayHandler(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onBytes(byte[] data) {
        Gdx.app.postRunnable(new PayloadTask(this, data));
    }
}
