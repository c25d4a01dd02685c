/*
 * One-shot action: the first act call zeroes the level of the actor given to the constructor and
 * returns true, which ends it.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class ResetStateAction extends Action {

    ResetStateAction(AnimActor actor) {
        this.target = actor;
    }

    final AnimActor target;

    @Override
    public boolean act(float delta) {
        target.setLevel(0);
        return true;
    }
}
