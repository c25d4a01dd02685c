/*
 * When the relogin button is released, hides the popup, resets the current connector if there is
 * one, removes it from NetWorker and shows the login screen.
 */
package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ReloginListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        PopupHelper.hideRelogin();
        com.elvano.net.NetClient client = com.elvano.net.NetWorker.getInstance().getConnector();
        // The reset has to come before setConnector(null), because after that NetWorker no longer
        // gives access to the old client.
        if (client != null) client.reset();
        // a new connection is made when the player picks a server again
        com.elvano.net.NetWorker.getInstance().setConnector(null);
        com.elvano.game.GameApp.instance.showLogin();
    }
}
