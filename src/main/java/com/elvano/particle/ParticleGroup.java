/*
 * Wraps one ParticleActor in a scene2d Group. emitAt moves the group to the target point and
 * spawns the effect at the group's local origin, so the effect appears at that point.
 */
package com.elvano.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ParticleGroup extends Group{
	
	private ParticleActor particles;

	public ParticleGroup(ParticleEffect effect) {
		particles = new ParticleActor(effect);
		addActor(particles);
	}
	
	public void clearParticles(){
		particles.clearEffects();
	}
	
	public void emitAt(float x, float y){
		setPosition(x, y);
		particles.spawnAt(0, 0);
	}
	
	public ParticleActor getParticles(){
		return particles;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
}
