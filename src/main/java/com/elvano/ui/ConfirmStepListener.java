/*
 * Shrinks the button to 95% on touchDown and restores full scale on touchUp. On release it also
 * plays a sound, reports the step57 event through GameApp.sdk and shows the home screen's sign
 * panel.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.game.GameApp;

class ConfirmStepListener extends InputListener {
    final HomeScreen panel;
    final CompositeActor actor;

    ConfirmStepListener(HomeScreen panel, CompositeActor actor) {
        this.panel = panel;
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.setScale(0.95f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameApp.instance.getSoundManager().playSound(26);
        GameApp.sdk.addEvent("step57");
        // Scale returns to 1 before showSign, so the button never stays shrunk after a release.
        this.actor.setScale(1);
        this.panel.showSign();
        super.touchUp(event, x, y, pointer, button);
    }
}
