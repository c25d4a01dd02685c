/*
 * Handles taps on the panel's model01 item. The item shrinks to 0.98 while pressed; on release it
 * plays sound 26 and restores scale 1.0. Unless the panel's matchBtnBusy flag is set, it then
 * sends a melee_count_4 match request and sets that flag.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.Logger;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Common;
import renvotra.Game;

class Model01Listener extends InputListener {
    final MatchSelectPanel panel;
    final CompositeActor actor;

    Model01Listener(final MatchSelectPanel panel, final CompositeActor actor) {
        super();
        this.panel = panel;
        this.actor = actor;
    }

    /**
     * Returning true keeps the touch, so touchUp arrives to undo the scale.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        actor.setScale(0.98f);
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);

        GameApp.instance.getSoundManager().playSound(26);

        actor.setScale(1.0f);

        // While the flag is set, taps only log, so no further request goes out until the panel
        // clears it, for example in refresh(). The sound and the scale reset still happen.
        if (panel.matchBtnBusy) {
            Logger.log("isMatchBtnOk is not true!!!!!!!!!!!!!!!!!!");
        } else {
            final Game.oCLIENT_MATCH_GAME_REQ.Builder builder = Game.oCLIENT_MATCH_GAME_REQ.newBuilder();
            builder.getMatchtype();
            builder.setMatchtype(Common.eMatchType.melee_count_4);
            NetWorker.getInstance().sendMessage(builder);

            panel.setMatchBtnBusy(true);
        }
    }
}
