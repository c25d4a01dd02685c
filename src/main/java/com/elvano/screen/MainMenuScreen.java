/*
 * Shows two stage objects at once: the menu screen through GameApp.viewport and the rank screen
 * through the default viewport, drawn in that order so the rank screen lies on top. show registers
 * both for input and initializes them. hide unregisters both but only resets the menu, while it
 * disposes the rank screen. resize keeps the window size and scale in public static fields.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class MainMenuScreen extends BaseScreen {
	/**
	 * Window size in pixels from the last resize; it stays zero until the first resize.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Original width divided by window width from the last resize, without the resolution loader's
	 * factor.
	 */
	public static float unitScale;
	
	public MainMenuScreen(TransitionGame game) {
		super(game);
	}
	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
	
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getMenuScreen());
		GameApp.instance.getMenuScreen().reset();
		
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getRankScreen());
		GameApp.instance.getRankScreen().dispose();
		
		
	}


	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameApp.viewport.apply();
		GameApp.instance.getMenuScreen().act(delta);
		GameApp.instance.getMenuScreen().draw();
	
		// The rank screen's engine gets the delta passed in, unlike the other screens, which read
		// Gdx.graphics.getDeltaTime.
		GameApp.instance.getRankScreen().getSceneLoader().getEngine().update(delta);
		GameApp.instance.getRankScreen().act(delta);
	    
		GameApp.defaultViewport.apply();
	    GameApp.instance.getRankScreen().draw();
	    // Messages are polled after drawing, so anything they change is first drawn on the next
	    // frame.
	    GameApp.instance.getRankScreen().pollMessages();
	}


	@Override
	public void resize(int width, int height) {
		
		GameApp.defaultViewport.update(width, height);
		screenWidth = width;
		screenHeight = height;
		// e.g. an original width of 1280 on a 640-pixel window gives 2 world units per pixel,
		// before the unitScale factor.
		unitScale = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float)width;
		GameApp.defaultViewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale);
		// The menu viewport also scales by the camera zoom, e.g. zoom 2 doubles its units per
		// pixel and so shows twice the world width.
		GameApp.viewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale*GameApp.camera.zoom);
		
		OrthographicCamera c = (OrthographicCamera)GameApp.instance.getMenuScreen().getViewport().getCamera();
		GameApp.defaultViewport.update(width, height, true);
		// Both viewports are updated again so the new units per pixel take effect; only the
		// default one recenters its camera.
		GameApp.viewport.update(width,height);

	    GameApp.instance.getRankScreen().battleTable.setPosition(GameApp.instance.getRankScreen().getWidth()/2, GameApp.instance.getRankScreen().getHeight(), Align.top);
	    GameApp.instance.getRankScreen().rankTable.setPosition(20, GameApp.instance.getRankScreen().getHeight(), Align.topLeft);
	    GameApp.instance.getRankScreen().spareTable.setPosition(300, GameApp.instance.getRankScreen().getHeight()/2, Align.left);
		GameApp.instance.getRankScreen().reviveTable.setPosition(GameApp.instance.getRankScreen().getWidth()/2, GameApp.instance.getRankScreen().getHeight()/2+20, Align.center);
		GameApp.instance.getRankScreen().topTable.setPosition(GameApp.instance.getRankScreen().getWidth()-120, 80, Align.bottomRight);
		GameApp.instance.getRankScreen().skillTable.setPosition(GameApp.instance.getRankScreen().getWidth() -150, 20, Align.bottomRight);
		GameApp.instance.getRankScreen().emoteTable.setPosition(GameApp.instance.getRankScreen().getWidth() -20, 280, Align.bottomRight);
        
	}


	@Override
	public void resume() {

	}


	@Override
	public void show() {
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getMenuScreen());
		GameApp.instance.getMenuScreen().initStage();
		
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getRankScreen());
		GameApp.instance.getRankScreen().initLayout();
	}
}
