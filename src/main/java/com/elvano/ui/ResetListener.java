/*
 * On release, flushes the home screen's effects before showing the help panel, then plays a click
 * sound. touchDown claims every touch so touchUp is delivered.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class ResetListener extends InputListener {
    final HomeScreen panel;

    ResetListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.panel.flushEffects();
        this.panel.showHelp();
        GameApp.instance.soundManager.playSound(26);
    }
}
