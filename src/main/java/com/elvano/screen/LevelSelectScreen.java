/*
 * Drives the level screen object from GameApp as a full screen. show adds it to the input
 * multiplexer and calls onEnter, and hide removes and disposes it. render clears to black, then
 * updates its scene engine, acts, handles pending work and draws through the default viewport.
 * resize recomputes the default viewport's units per pixel from the original resolution,
 * re-anchors each table relative to the stage size, then re-seats the players.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class LevelSelectScreen extends BaseScreen {
	
	
	public LevelSelectScreen(TransitionGame game) {
		super(game);
	}
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getLevelScreen());
		GameApp.instance.getLevelScreen().dispose();
	}


	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameApp.instance.getLevelScreen().getSceneLoader().getEngine().update(Gdx.graphics.getDeltaTime());
		GameApp.instance.getLevelScreen().act(delta);
		// Called between act and draw, so whatever it changes is drawn in this same frame.
		GameApp.instance.getLevelScreen().processPending();
				
		GameApp.defaultViewport.apply();
	    GameApp.instance.getLevelScreen().draw();

	}


	@Override
	public void resize(int width, int height) {
	
		GameApp.defaultViewport.update(width, height);
        float unitScale = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float)width;
        GameApp.defaultViewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale);
        // This second update picks up the new units per pixel and centers the camera, so the
        // getWidth and getHeight used below are the rescaled stage size.
        GameApp.defaultViewport.update(width, height, true);
        GameApp.instance.getLevelScreen().waitTable.setPosition(GameApp.instance.getLevelScreen().getWidth()/2, GameApp.instance.getLevelScreen().getHeight()-20, Align.top);
        GameApp.instance.getLevelScreen().mapTable.setPosition(GameApp.instance.getLevelScreen().getWidth()/2+40, GameApp.instance.getLevelScreen().getHeight()/2+20, Align.center);
        GameApp.instance.getLevelScreen().infoTable.setPosition(GameApp.instance.getLevelScreen().getWidth()/2, 30, Align.bottom);
        // The negative x pushes the back table's bottom-left corner 30 units past the stage's left
        // edge.
        GameApp.instance.getLevelScreen().backTable.setPosition(-30, 10, Align.bottomLeft);
        GameApp.instance.getLevelScreen().effectTable.setPosition(0, 0, Align.left);
        GameApp.instance.getLevelScreen().background.setSize(width*unitScale, height*unitScale);
    
        
        // Runs on every resize, including the one TransitionGame issues right after show, so init
        // always follows onShow. It re-seats the players on the panel onEnter built (rebuilding
        // the panel here would drop its vote listeners).
        GameApp.instance.getLevelScreen().refreshPlayers();
	}


	@Override
	public void resume() {
	}


	@Override
	public void show() {
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getLevelScreen());
		GameApp.instance.getLevelScreen().onEnter();
		
		}
}
