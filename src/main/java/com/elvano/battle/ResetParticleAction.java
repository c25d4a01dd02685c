/*
 * One-shot action that puts its EffectActor back into effect state 0, which restarts the idle loop
 * and spawns its particles again.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class ResetParticleAction extends Action {
    ResetParticleAction(EffectActor owner) {
        this.owner = owner;
    }

    final EffectActor owner;

    @Override
    public boolean act(float delta) {
        owner.playEffectState(0);
        return true;
    }
}
