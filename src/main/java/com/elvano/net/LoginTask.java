/*
 * Posted by LoginCallback2; on the render thread it hands the full byte array and its length to
 * ServerMessageHandler.processLoginAws.
 */
package com.elvano.net;

import com.elvano.core.handler.ServerMessageHandler;

class LoginTask implements Runnable {

    final LoginCallback2 owner;
    final byte[] data;

    LoginTask(LoginCallback2 owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ServerMessageHandler.processLoginAws(data, data.length);
    }
}
