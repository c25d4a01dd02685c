/*
 * Plays a click sound and then hides the home screen's sign panel when a touch is released.
 * touchDown claims each touch so touchUp arrives.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class ShowListener extends InputListener {
    final HomeScreen panel;

    ShowListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameApp.instance.getSoundManager().playSound(25);
        this.panel.hideSign();
        super.touchUp(event, x, y, pointer, button);
    }
}
