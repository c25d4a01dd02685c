/*
 * On release, plays a click sound and reports the step54 event through GameApp.sdk, but only while
 * the mail panel is closed. touchDown turns down the touch when mail is open, so no touchUp
 * follows.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class StepListener54 extends InputListener {
    final HomeScreen panel;

    StepListener54(HomeScreen panel) {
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
        GameApp.sdk.addEvent("step54");
    }
}
