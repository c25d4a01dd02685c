/*
 * Scene2d action that sets its actor's level to 0 and finishes on its first act call.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

class ClearStateAction extends Action {

    ClearStateAction(AnimActor actor) {
        this.target = actor;
    }

    final AnimActor target;

    @Override
    public boolean act(float delta) {
        target.setLevel(0);
        return true;
    }
}
