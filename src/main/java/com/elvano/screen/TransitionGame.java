/*
 * Drives screen changes as a fade through black. startTransition queues the next screen. Each
 * render then fades a full-window black quad in over the current screen, hides that screen, shows
 * and resizes the next one, and fades the quad out. When the fade ends the next screen is resumed
 * and the input multiplexer is restored; input stays off until then. With no Progress the swap
 * happens on the next frame without a fade. The static transitioning flag is true from
 * startTransition until a frame renders with no pending screen.
 */
package com.elvano.screen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvano.game.GameApp;

public abstract class TransitionGame implements ApplicationListener {
	public static boolean transitioning = false;
	
	private BaseScreen currentScreen;
	private BaseScreen nextScreen;
	private Progress transition;
	private static Batch batch;
	private boolean batchCreated = false;
	private boolean blankTextureCreated;
	private Texture blankTexture;
	
	boolean nextShown = false;
	boolean finished = false;
	
	float transitionTime;
	float holdTime;
	float alpha = 0;
	
	public void setScreen(BaseScreen screen){
		setScreenWithFade(screen);
	}
	
	public void startTransition(BaseScreen screen, Progress transition){
		// The batch is static and shared, so it is created only while it is null; the 1x1 black
		// texture is likewise built on first use.
		if(batchCreated == false && batch == null){ 
			batch = new SpriteBatch(); 
			batchCreated = true; 
		}
		if(blankTextureCreated == false){
			try {
				Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
				pixmap.setColor(0, 0, 0, 1);
				pixmap.fillRectangle(0, 0, 1, 1);
				blankTexture = new Texture(pixmap);
				pixmap.dispose();
			} catch (Exception e) {
				
			} 
			blankTextureCreated = true;
		}

		nextScreen = screen;
		if(transition != null){
			transition.reset(nextScreen);
		}
		else{
			nextScreen.show();
			// Without a transition, the next screen is shown, sized 1 by 1 and rendered once at
			// zero delta right away.
			nextScreen.resize(1, 1);
			nextScreen.render(0);
		}

		if(currentScreen != null) currentScreen.pause();
		nextScreen.pause();
		// Input stays off until a render finishes the transition and installs GameApp's input
		// multiplexer.
		Gdx.input.setInputProcessor(null);
		
		this.transition = transition;
		transitionTime = 0;
		holdTime = 0;

		nextShown = false;
		finished = false;
		
		alpha = 0;
		transitioning = true;
	}
	
	public void setScreenWithFade(BaseScreen screen){
		Progress p = ProgressPool.obtain(0.12f);
		startTransition(screen, p);
	}

	@Override
	public void dispose() {
		if (currentScreen != null){ 
			currentScreen.hide();
		}
		if (nextScreen != null){
			nextScreen.hide();
		}
		if(blankTextureCreated){
			currentScreen = null; nextScreen = null;
			batch.dispose();
			if (blankTexture != null) blankTexture.dispose();
			blankTexture = null;
			// the batch is static: a game created again in this process makes a new one
			batch = null;
			blankTextureCreated = false;
		}
	}

	@Override
	public void pause() {
		if (currentScreen != null) currentScreen.pause();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		GameApp.instance.update(delta);
		//No transition pending: render the current screen
		if(nextScreen == null){ 
			if (currentScreen != null) currentScreen.render(delta);
			transitioning = false;
		}
		//Transition between current and next screen
		else {
			float targetTime;
			// getProgress gives the duration of each half of the fade. For example, 0.12 with
			// 0.03-second frames gives alphas of about 0.25, 0.5 and 0.75, then the swap, then
			// 0.75 down to 0, and a final frame that completes.
			if (transition != null) targetTime = transition.getProgress(); else targetTime = 0;
			transitionTime = Math.min(transitionTime + delta, targetTime);
			
			//NULL TRANSITION - FINISH
			if (transition == null){
				if (currentScreen != null) currentScreen.hide();
				nextScreen.resume();
				Gdx.input.setInputProcessor(GameApp.getInputMultiplexer());
				currentScreen = nextScreen;
				nextScreen = null;
				transition = null;
			}
			
			//TRANSITION FINISHED
			else if(holdTime >= targetTime){
				nextScreen.resume();
				Gdx.input.setInputProcessor(GameApp.getInputMultiplexer());
				currentScreen = nextScreen;
				nextScreen = null;
				transition = null;
				if (currentScreen != null) currentScreen.render(delta);
			}
			
			//Transition in progress
			else{
				if (currentScreen != null) currentScreen.render(delta);
				batch.begin();
				
				
				//FADE IN
				if (transitionTime < targetTime){
					alpha = transitionTime / targetTime;
		            batch.setColor(1, 1, 1, alpha);
		            batch.draw(blankTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				}
				
				//FADE OUT
				else{
					// The swap runs once, on the first fade-out frame; holdTime then counts the
					// fade-out from zero.
					if(nextShown == false){
						if (currentScreen != null){
							currentScreen.hide();
						}
						currentScreen = nextScreen;
						nextScreen.show();
						nextScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
						nextScreen.pause();
						currentScreen.pause();

						nextShown = true;
						holdTime = 0;
					}
					
					holdTime = Math.min(delta + holdTime, targetTime);
					
					alpha = Math.max(0, 1 - holdTime / targetTime);
		            batch.setColor(1, 1, 1, alpha);
		            batch.draw(blankTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				}

				batch.end();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currentScreen != null) currentScreen.resize(width, height);
		if (nextScreen != null) nextScreen.resize(width, height);
	}

	@Override
	public void resume() {
		if (currentScreen != null) currentScreen.resume();
	}

}
