/*
 * One-shot action that ends a BattleActor's exit. It detaches actor from its parent, clears its
 * actions, and drops owner from the static BattleStage.items list. BattleActor passes itself as
 * both arguments.
 */
package com.elvano.battle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.elvano.game.GameApp;
import com.elvano.ui.BattleStage;

class RemoveActorAction extends Action {
    RemoveActorAction(BattleActor actor, BattleActor owner) {
        this.actor = actor;
        this.owner = owner;
    }

    final BattleActor actor;
    final BattleActor owner;

    @Override
    public boolean act(float delta) {
        actor.remove();
        actor.clearActions();
        GameApp.instance.getMenuScreen();
        BattleStage.items.remove(owner);
        return true;
    }
}
