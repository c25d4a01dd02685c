/*
 * On release, plays a sound and, unless the room view is counting down, sends a game-cancel
 * request carrying the current character id through the network worker.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

class CancelGameListener extends InputListener {
    final RoomView panel;

    CancelGameListener(RoomView panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(25);
        // While the countdown runs, a release still plays the sound but sends no request.
        if (!this.panel.countingDown) {
            Game.oCLIENT_GAME_CANCEL_REQ.Builder request = Game.oCLIENT_GAME_CANCEL_REQ.newBuilder();
            request.setPlayerID(GameApp.instance.getDataManager().getInfo().getCharId());
            NetWorker.getInstance().sendMessage(request);
        }
    }
}
