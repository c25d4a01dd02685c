/*
 * Runs the shop screen object from GameApp as a full screen. show adds it to the input multiplexer
 * and calls enterMain. render updates its scene engine, acts, ticks and draws it on the default
 * viewport, and hide removes and disposes it. resize rescales the default viewport from the
 * original resolution, anchors each layer relative to the stage size and resizes the background.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class ShopScreen extends BaseScreen {
	
	
	public ShopScreen(TransitionGame game) {
		super(game);
	}
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getShopScreen());
		GameApp.instance.getShopScreen().dispose();
	}


	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		GameApp.instance.getShopScreen().getSceneLoader().getEngine().update(Gdx.graphics.getDeltaTime());
		GameApp.instance.getShopScreen().act(delta);
		// tick runs after act and before draw, so its changes are drawn in the same frame.
		GameApp.instance.getShopScreen().tick();
		
		GameApp.defaultViewport.apply();
	    GameApp.instance.getShopScreen().draw();
	}


	@Override
	public void resize(int width, int height) {
		GameApp.defaultViewport.update(width, height);
       // E.g. an original width of 1920 on a 960-pixel window gives 2; the resolution loader's own
       // unitScale then multiplies it below.
       float unitScale = (float)GameApp.resolutionLoader.getProjectVO().originalResolution.width / (float)width;
       GameApp.defaultViewport.setUnitsPerPixel(unitScale*GameApp.resolutionLoader.unitScale);
       GameApp.defaultViewport.update(width, height, true);
       GameApp.instance.getShopScreen().statusLayer.setPosition(62, GameApp.instance.getShopScreen().getHeight()-5, Align.topLeft);
        GameApp.instance.getShopScreen().worldLayer.setPosition(GameApp.instance.getShopScreen().getWidth()/2+30, GameApp.instance.getShopScreen().getHeight()/2+20, Align.center);
       GameApp.instance.getShopScreen().textLayer.setPosition(GameApp.instance.getShopScreen().getWidth()/2-350, GameApp.instance.getShopScreen().getHeight()/2+250, Align.center);
       // With left alignment, (0, 0) places the vertical middle of the layer's left edge at the
       // stage origin, so half of the layer lies below it.
       GameApp.instance.getShopScreen().effectLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().panelLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().hudLayer.setPosition(GameApp.instance.getShopScreen().getWidth()/2, 0, Align.bottom);
       GameApp.instance.getShopScreen().tecLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().actionLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().bottomLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().mailLayer.setPosition(0, 0, Align.left);
       GameApp.instance.getShopScreen().backgroundImage.setSize(width*unitScale, height*unitScale);
       // Receives the raw pixel width, not the scaled stage width.
       GameApp.instance.getShopScreen().updateRankScroll(width);

	}


	@Override
	public void resume() {
	
	}


	@Override
	public void show() {
		GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getShopScreen());
		GameApp.instance.getShopScreen().enterMain();
	}
}
