/*
 * Hides one emoticon panel actor when run; it is queued after that actor's slide-down move, so the
 * actor disappears only once it reaches the bottom.
 */
package com.elvano.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class HideActorRunnable implements Runnable {
    final ResetSkillsRunnable owner;
    final CompositeActor actor;

    HideActorRunnable(ResetSkillsRunnable owner, CompositeActor actor) {
        this.owner = owner;
        this.actor = actor;
    }

    @Override
    public void run() {
        actor.setVisible(false);
    }
}
