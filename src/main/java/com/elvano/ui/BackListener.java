/*
 * When a touch is released, plays a click sound and asks the home screen to flush its effects.
 * Returning true from touchDown claims the touch, so touchUp arrives.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class BackListener extends InputListener {
    final HomeScreen panel;

    BackListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.soundManager.playSound(25);
        this.panel.flushEffects();
    }
}
