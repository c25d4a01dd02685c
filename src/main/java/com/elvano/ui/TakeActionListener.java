/*
 * On release, plays a click sound and calls GameApp.showSkill, but only while the mail panel is
 * closed. touchDown returns false when mail is open, so no touchUp follows.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class TakeActionListener extends InputListener {
    final HomeScreen panel;

    TakeActionListener(HomeScreen panel) {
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
        GameApp.instance.showSkill();
    }
}
