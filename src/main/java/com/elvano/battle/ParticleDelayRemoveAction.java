/*
 * One-shot action that detaches its EffectActor from its parent and marks it not visible, run
 * after the one-second delay of state 1.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class ParticleDelayRemoveAction extends Action {
    ParticleDelayRemoveAction(EffectActor owner) {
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
