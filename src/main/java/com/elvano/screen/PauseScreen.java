/*
 * Runs the task screen object from GameApp as a full screen. show registers it with the input
 * multiplexer and calls its show. render updates its scene engine, acts, draws and then refreshes
 * the login label, and resize rescales the default viewport and re-anchors its panels. Both hide
 * and dispose dispose the task screen; hide first removes it from input.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class PauseScreen extends BaseScreen {
	
	
	public PauseScreen(TransitionGame game) {
		super(game);
	}
	@Override
	public void dispose() {
		GameApp.instance.getTaskScreen().dispose();
		
	}

	@Override
	public void hide() {
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getTaskScreen());
		GameApp.instance.getTaskScreen().dispose();
	}


	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameApp.instance.getTaskScreen().getSceneLoader().getEngine().update(Gdx.graphics.getDeltaTime());
		
		
		GameApp.instance.getTaskScreen().act(delta);
		GameApp.defaultViewport.apply();
	    GameApp.instance.getTaskScreen().draw();
	    // Refreshed after drawing, so the label's new text appears from the next frame.
	    GameApp.instance.getTaskScreen().refreshLoginLabel();
	}


	@Override
	public void resize(int width, int height) {
		GameApp.defaultViewport.update(width, height);
       float unitScale = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float)width;
       GameApp.defaultViewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale);
       GameApp.defaultViewport.update(width, height, true);
       GameApp.instance.getTaskScreen().loginPanel.setPosition(GameApp.instance.getTaskScreen().getWidth()-100, GameApp.instance.getTaskScreen().getHeight()-80, Align.topRight);
       // A y of -80 with bottom-right alignment puts the tip panel's bottom edge 80 units below
       // the stage.
       GameApp.instance.getTaskScreen().tipPanel.setPosition(GameApp.instance.getTaskScreen().getWidth()-100, -80, Align.bottomRight);
       GameApp.instance.getTaskScreen().loadingPanel.setPosition(GameApp.instance.getTaskScreen().getWidth()/2, GameApp.instance.getTaskScreen().getHeight()/2, Align.center);
       // Width and height in pixels times unitScale, e.g. a 1600-pixel width at unitScale 0.5
       // gives 800.
       GameApp.instance.getTaskScreen().background.setSize(width*unitScale, height*unitScale);

	}


	@Override
	public void resume() {
	
	}


	@Override
	public void show() {
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getTaskScreen());
		GameApp.instance.getTaskScreen().show();
	}
}
