/*
 * Handles taps on the four emoticon panel buttons under the stage's shared cooldown: touchDown
 * claims the touch so that touchUp arrives, and a release while canTrigger is set clears it and
 * restarts cooldownTimer, which blocks further presses for 3 seconds.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class SkillButtonListener extends InputListener {
    final JoypadStage owner;
    final CompositeActor actor;

    SkillButtonListener(JoypadStage owner, CompositeActor actor) {
        this.owner = owner;
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        if (owner.canTrigger) {
            // The names "0" to "3" set by bindSkillListeners give 1 to 4 here.
            int index = Integer.parseInt(actor.getName()) + 1;
            owner.canTrigger = false;
            owner.cooldownTimer = 0;
        }
    }
}
