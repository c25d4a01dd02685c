package com.elvano.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * Draws pooled copies of one ParticleEffect at the actor's local position. Only effects in
 * activeEffects are updated or drawn.
 */
public class ParticleActor extends Actor{
	
	private ParticleEffectPool pool;
	public ArrayList<ParticleEffect> activeEffects;
	private ParticleEffect template;
	private ParticleEffect currentEffect;
	private float actDelta;
	private boolean finished;
	
	float lowScaleX, lowScaleY;
	float highScaleX, highScaleY;
	public float defaultScale = 1.0f;
	
	boolean resetAdditive = false;
	private float templateScale = 1f;
	

	public ParticleActor(ParticleEffect template){
		super();
		this.template = template;
		//Initial capacity and maximum size of the pool
		pool = new ParticleEffectPool(template, 1, 2);
		activeEffects = new ArrayList<ParticleEffect>();
	}
	
	private void drawEffects(Batch batch){
		//FEED DELTA FOR UPDATE/DRAW
		for (int i = 0; i < activeEffects.size(); i++){
			// Each draw advances the effect by the frame delta. Drawing the actor twice in one
			// frame runs its effects twice as fast.
			activeEffects.get(i).draw(batch, Gdx.graphics.getDeltaTime());
		}
	}
	public void disableAdditive(){
		// Changes only the template. Effects already obtained from the pool keep their emitters'
		// blending.
		for (int i = 0; i < template.getEmitters().size; i++){
			template.getEmitters().get(i).setAdditive(false);
		}
	}
	public void spawnAt(float x, float y){
		// obtain resets the effect, so a reused one starts from the beginning.
		currentEffect = pool.obtain();
		currentEffect.setPosition(x, y);
		finished = false;
		activeEffects.add(currentEffect);
		// Storing the spawn point as the actor position stops updateEffects from moving the new
		// effect elsewhere.
		setX(x);
		setY(y);
	}
	
	@Override
	public void act(float delta) {
		actDelta = delta;
		super.act(delta);
	}
	//For effects in progress
	public void clearEffects(){
		activeEffects.clear();
	}
	
	//Drops completed effects and keeps the rest at the actor's position
	public void updateEffects(){
		setPosition(getX(), getY()); //-because easiest way to move all effects
		for (int i = 0; i < activeEffects.size(); i++){
			if (activeEffects.get(i).isComplete()){
				activeEffects.remove(i);
				i--;
				// Set once any effect completes, and stays set until the next spawnAt.
				finished = true;
			}
		}
	}  
	
	public boolean isFinished(){
		return finished;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Completed effects are dropped and positions synced before drawing, so a finished effect
		// is not drawn again.
		updateEffects();
		//Draw
		drawEffects(batch);
		if (resetAdditive){
			disableAdditive();
		}
	}



	
	//Moves the actor and every active effect
	@Override
	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
		for (int i = 0; i < activeEffects.size(); i++){
			// Effects get local coordinates. Inside a transformed ParticleGroup they are drawn
			// relative to the group.
			activeEffects.get(i).setPosition(getX(), getY());
		}
	}
	
	
	
	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
	}
	
	@Override
	public void setScale(float scaleXY) {
		for (int i = 0; i < activeEffects.size(); i++){
			for (ParticleEmitter emitter : activeEffects.get(i).getEmitters()){
				
					// The stored bounds times the factor, e.g. lowScaleX 2 with scaleXY 0.5 gives
					// 1. Only currently active effects change; the actor's own scale does not.
					// libGDX 1.11 splits the one scale value into x and y; both get the same range.
					for (ParticleEmitter.ScaledNumericValue scale : new ParticleEmitter.ScaledNumericValue[] {emitter.getXScale(), emitter.getYScale()}) {
						scale.setLow(lowScaleX * scaleXY, lowScaleY * scaleXY);
						scale.setHigh(highScaleX * scaleXY, highScaleY * scaleXY);
					}
			}
		}
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		
		//Scales the template effect by the average of both factors
		float tileSize = (scaleX + scaleY) / 2;
		template.scaleEffect(tileSize / templateScale);
		templateScale = tileSize;
		
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
	}
}
