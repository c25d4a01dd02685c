/*
 * Logs a warning and posts a LoadBalanceTask wrapping the received bytes, which moves their
 * processing to the libGDX render thread.
 */
package com.elvano.net;

import com.badlogic.gdx.Gdx;
import com.elvano.core.handler.Logger;

class LoadBalanceCallback implements ByteArrayListener {

    final MessageRouter handler;

    LoadBalanceCallback(MessageRouter handler) {
        this.handler = handler;
    }

    @Override
    public void onBytes(byte[] bytes) {
        Logger.warn("负载均衡服务器返回IP和port");
        Gdx.app.postRunnable(new LoadBalanceTask(this, bytes));
    }
}
