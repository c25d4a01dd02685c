/*
 * When run, detaches the stored particle actor from the stored group, deferring removal until
 * whoever holds this Runnable calls it.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elvano.particle.ParticleActor;

class RemoveActorRunnable implements Runnable {
    final BattleStage screen;    // 父类持有者
    final Group group;
    final ParticleActor particle;
    RemoveActorRunnable(BattleStage screen, Group group, ParticleActor particle){
		this.screen = screen;
		this.group = group;
		this.particle = particle;
	}

	@Override
	public void run() {
		group.removeActor(particle);
	}
}
