/*
 * On release, plays a click sound and passes the home screen's contact URL to Gdx.net.openURI,
 * which asks the platform to open it. touchDown claims each touch so touchUp arrives.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class OpenUrlListener extends InputListener {
    final HomeScreen panel;

    OpenUrlListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.soundManager.playSound(26);
        Gdx.net.openURI(this.panel.contactUrl);
    }
}
