/*
 * Gives the model04 item press feedback only: it scales to 0.98 on touch down and back to 1.0 on
 * release, playing sound 22. Unlike the other model listeners, it sends no request and ignores
 * matchBtnBusy.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.game.GameApp;

class Model04Listener extends InputListener {
    final MatchSelectPanel panel;

    final CompositeActor actor;

    Model04Listener(final MatchSelectPanel panel, final CompositeActor actor) {
        super();
        this.panel = panel;
        this.actor = actor;
    }

    /**
     * Returning true is required to receive touchUp, which restores the scale.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        actor.setScale(0.98f);
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);
        actor.setScale(1.0f);
        GameApp.instance.getSoundManager().playSound(22);
    }
}
