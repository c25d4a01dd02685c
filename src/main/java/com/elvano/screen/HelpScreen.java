/*
 * Runs the role screen object held by GameApp as a full screen. show registers it for input and
 * starts loading, and render steps its scene engine, acts, ticks and draws it each frame. resize
 * rescales the shared default viewport and re-anchors its tables, and hide unregisters and
 * disposes it.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class HelpScreen extends BaseScreen {
	
	
	public HelpScreen(TransitionGame game) {
		super(game);
	}
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getRoleScreen());
		GameApp.instance.getRoleScreen().dispose();
	}


	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameApp.instance.getRoleScreen().getSceneLoader().getEngine().update(Gdx.graphics.getDeltaTime());
		GameApp.instance.getRoleScreen().act(delta);
		GameApp.instance.getRoleScreen().tick();
		
		GameApp.defaultViewport.apply();
	    GameApp.instance.getRoleScreen().draw();
	}


	@Override
	public void resize(int width, int height) {
		GameApp.defaultViewport.update(width, height);
       // Ratio of the project's original width to the window width, e.g. 800 on a 1600-pixel
       // window gives 0.5; a width of 0 yields Infinity because this is float division.
       float unitScale = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float)width;
       GameApp.defaultViewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale);
       // The units-per-pixel value set above takes effect on this update, which also centers the
       // camera.
       GameApp.defaultViewport.update(width, height, true);
       GameApp.instance.getRoleScreen().tipsTable.setPosition(GameApp.instance.getRoleScreen().getWidth()/2, GameApp.instance.getRoleScreen().getHeight()/2, Align.center);
       GameApp.instance.getRoleScreen().progressTable.setPosition(GameApp.instance.getRoleScreen().getWidth()-100, 10, Align.bottomRight);
       GameApp.instance.getRoleScreen().backgroundImage.setSize(width*unitScale, height*unitScale);

	}


	@Override
	public void resume() {
	
	}


	@Override
	public void show() {
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getRoleScreen());
		GameApp.instance.getRoleScreen().startLoading();
	}
}
