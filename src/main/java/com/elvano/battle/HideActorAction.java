/*
 * One-shot action that clears the owner Monster's spawnEffect particles and hides the owner;
 * returning true ends it after one call.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideActorAction
        extends Action {
    HideActorAction(Monster owner) {
        this.owner = owner;
    }

    final Monster owner;

    @Override
    public boolean act(float delta) {
        owner.spawnEffect.clearEffects();
        owner.setVisible(false);
        return true;
    }
}
