/*
 * Handles taps on the revive button by checking the HUD's death flag and, only while the player is
 * dead, playing the click sound and sending a revive request for the local character.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

/** The revive button: once the countdown is over, asks the server to revive the local player. */
class ReviveClickListener extends InputListener {
    final BattleHud owner;

    ReviveClickListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The base handling runs first, before the state check.
        super.touchUp(event, x, y, pointer, button);
        // Taps while the player is alive are ignored, with no sound and no request.
        if (owner.isDead) {
            GameApp.instance.getSoundManager().playSound(26);
            Game.oCLIENT_MSG_PLAYER_REVIVE_REQ.Builder req = Game.oCLIENT_MSG_PLAYER_REVIVE_REQ.newBuilder();
            // The request names the local character by the character id held in the data manager.
            req.setPlayerID(GameApp.instance.getDataManager().getInfo().getCharId());
            NetWorker.getInstance().sendMessage(req);
        }
    }
}
