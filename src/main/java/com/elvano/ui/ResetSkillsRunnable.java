/*
 * Starts closing the emoticon panel: it fades the browditu backdrop to 0 over 0.2 s and slides
 * each actor named in the owner's skillNames to y = 0 over 0.3 s, hiding each one after its move.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class ResetSkillsRunnable implements Runnable {
    final JoypadStage owner;
    final CompositeActor[] actors;

    ResetSkillsRunnable(JoypadStage owner, CompositeActor[] actors) {
        this.owner = owner;
        this.actors = actors;
    }

    @Override
    public void run() {
        owner.iconActor.getItem("browditu").addAction(
                Actions.alpha(0, 0.2f));
        for (int i = 0; i < actors.length; i++) {
            // Fills the caller's empty array slot by slot; clearActions cancels a slide-up still
            // running.
            actors[i] = (CompositeActor) owner.iconActor.getItem(owner.skillNames[i]);
            actors[i].clearActions();
            final MoveToAction moveAction = Actions.moveTo(actors[i].getX(), 0f, 0.3f);
            // A fresh final local on each pass lets every HideActorRunnable hide its own actor.
            final CompositeActor actor = actors[i];
            actors[i].addAction(Actions.sequence(
                    moveAction,
                    Actions.run(new HideActorRunnable(this, actor))
            ));
        }
    }
}
