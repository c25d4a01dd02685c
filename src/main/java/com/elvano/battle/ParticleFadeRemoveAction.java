/*
 * One-shot action that runs after the scale and fade of state 1, detaching its EffectActor from
 * its parent and marking it not visible.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class ParticleFadeRemoveAction extends Action {
    ParticleFadeRemoveAction(EffectActor owner) {
        this.owner = owner;
    }

    final EffectActor owner;

    @Override
    public boolean act(float delta) {
        owner.remove();
        owner.setEffectVisible(false);
        return true;
    }
}
