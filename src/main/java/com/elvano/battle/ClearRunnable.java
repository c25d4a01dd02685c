/*
 * Runnable that calls clearEffects on the given ParticleActor when run; the owning Monster is held
 * alongside it.
 */
package com.elvano.battle;

import com.elvano.particle.ParticleActor;

class ClearRunnable implements Runnable {

    ClearRunnable(Monster owner, ParticleActor task) {
        this.owner = owner;
        this.task = task;
    }

    final ParticleActor task;
    final Monster owner;

    @Override
    public void run() {
        task.clearEffects();
    }
}
