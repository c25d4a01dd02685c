/*
 * Opens the mission view on release, but only while the mail panel is closed. touchDown returns
 * false while mail is open, so the touch is not claimed and touchUp never reaches this listener.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class RefreshListener extends InputListener {
    final HomeScreen panel;

    RefreshListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return !this.panel.mailOpen;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(26);
        this.panel.showMission();
    }
}
