/*
 * Plays a click sound and closes the home screen's mail panel when a touch is released. touchDown
 * returns true so the matching touchUp is delivered here.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class ActionListener extends InputListener {
    final HomeScreen panel;

    ActionListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameApp.instance.soundManager.playSound(25);
        this.panel.hideMailPanel();
        super.touchUp(event, x, y, pointer, button);
    }
}
