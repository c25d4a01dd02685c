/*
 * Runs the object from instance.getShopUi() as this screen. show adds it to the shared input
 * multiplexer and calls onShow. render steps its scene engine, acts, draws, and then calls
 * afterDraw. resize rescales the default viewport, centers two panels, stretches the background
 * and sets an anchor point derived from the center panel. hide unregisters it and then disposes
 * it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class ShopScreen2 extends BaseScreen {
  public ShopScreen2(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getShopUi());
    instance.getShopUi().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getShopUi().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getShopUi().act(delta);
    defaultViewport.apply();
    instance.getShopUi().draw();
    // afterDraw runs once per frame, after drawing has been issued.
    instance.getShopUi().afterDraw();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    defaultViewport.update(width, height, true);

    // centerPanel is positioned before the anchor is computed, because the anchor reads its
    // current X and Y.
    instance.getShopUi().centerPanel.setPosition(
        instance.getShopUi().getWidth() / 2f,
        instance.getShopUi().getHeight() / 2f,
        Align.center);
    // Centered 100 units left of and 70 units above the middle.
    instance.getShopUi().upperPanel.setPosition(
        instance.getShopUi().getWidth() / 2f - 100,
        instance.getShopUi().getHeight() / 2f + 70,
        Align.center);
    instance.getShopUi().background.setSize(width * ratio, height * ratio);

    // Anchored relative to the centered panel
    instance.getShopUi().setAnchorPosition(instance.getShopUi().centerPanel.getX()
          + 150, instance.getShopUi().centerPanel.getY() + 240
    );
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getShopUi());
    instance.getShopUi().onShow();
  }
}
