/*
 * On release, reports the step27 event through GameApp.sdk and then asks the home screen to
 * request the sign. touchDown always returns true so touchUp is received.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class StepListener27 extends InputListener {
    final HomeScreen panel;

    StepListener27(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameApp.sdk.addEvent("step27");
        this.panel.requestSign();
        super.touchUp(event, x, y, pointer, button);
    }
}
