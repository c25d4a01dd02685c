/*
 * One-shot action that zeroes its actor's level, then has the menu screen play an effect at the
 * actor's position using the actor's state.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.elvano.game.GameApp;

class ShowEffectAction extends Action {

    ShowEffectAction(AnimActor actor) {
        this.target = actor;
    }

    final AnimActor target;

    @Override
    public boolean act(float delta) {
        target.setLevel(0);
        GameApp.instance.getMenuScreen().playEffectAt(target.getX(), target.getY(), 5.0f, target.state);
        return true;
    }
}
