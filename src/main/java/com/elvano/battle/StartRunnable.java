/*
 * Runnable that calls clearParticles on the given ParticleGroup when run; the owning Monster is
 * held alongside it.
 */
package com.elvano.battle;

import com.elvano.particle.ParticleGroup;

class StartRunnable implements Runnable {

    StartRunnable(Monster owner, ParticleGroup task) {
        this.owner = owner;
        this.task = task;
    }

    final ParticleGroup task;
    final Monster owner;

    @Override
    public void run() {
        task.clearParticles();
    }
}
