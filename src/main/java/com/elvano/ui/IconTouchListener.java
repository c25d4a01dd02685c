/*
 * Toggles the emoticon panel on each tap of its icon: touchDown claims the touch so that touchUp
 * arrives, and the owner's resetting flag then picks hide when the panel is open and show
 * otherwise.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class IconTouchListener extends InputListener {
    final JoypadStage owner;

    IconTouchListener(JoypadStage owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (owner.resetting) {
            owner.hideSkills();
        } else {
            owner.showSkills();
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
