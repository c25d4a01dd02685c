/*
 * When the reconnect button is released, hides the popup and, if NetWorker has a connector, calls
 * its reconnect on a new thread.
 */
package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ReconnectEnterListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        PopupHelper.hideReconnect();
        // With no connector, only the popup closes and no thread is started.
        final com.elvano.net.NetClient client = com.elvano.net.NetWorker.getInstance().getConnector();
        // the connect blocks, so it runs off the render thread
        if (client != null) new Thread(new Runnable() {
            public void run() { client.reconnect(); }
        }).start();
    }
}
