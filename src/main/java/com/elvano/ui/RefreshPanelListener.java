/*
 * Hides the home screen's help panel when a touch is released on its actor. touchDown always
 * returns true, so touchUp is received.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RefreshPanelListener extends InputListener {
    final HomeScreen panel;

    RefreshPanelListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.hideHelp();
        super.touchUp(event, x, y, pointer, button);
    }
}
