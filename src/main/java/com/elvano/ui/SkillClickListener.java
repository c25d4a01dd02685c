/*
 * Forwards taps on the battle item button to the HUD, which decides what the held item is and
 * sends the use request.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** The battle item button: uses the held item. */
class SkillClickListener extends InputListener {
    final BattleHud owner;
    final Image image;

    SkillClickListener(BattleHud owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // The base handling runs first. The item is then used on every tap, with no sound or state
        // check in this class.
        owner.sendItemUse();
    }
}
