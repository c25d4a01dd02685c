/*
 * Drives the object from instance.getBagScreen() as this screen. show adds it to the shared input
 * multiplexer and refreshes it. render steps its scene engine, acts it, and draws it under the
 * default viewport. resize rescales that viewport, places its four tables and stretches the
 * background. hide removes it from input and then disposes it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class RankScreen extends BaseScreen {
  public RankScreen(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getBagScreen());
    instance.getBagScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getBagScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getBagScreen().act(delta);
    defaultViewport.apply();
    instance.getBagScreen().draw();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    // For example, an originalResolution width of 1920 in a 960-pixel window gives a ratio of 2,
    // doubling unitScale per pixel.
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    defaultViewport.update(width, height, true);

    instance.getBagScreen().headerTable.setPosition(
        instance.getBagScreen().getWidth() / 2f,
        instance.getBagScreen().getHeight() - 20,
        Align.top);
    // Its top-left corner sits 60 units from the left edge and 200 units below the top.
    instance.getBagScreen().rewardTable.setPosition(
        60,
        instance.getBagScreen().getHeight() - 200,
        Align.topLeft);
    // Centered horizontally and 100 units below the vertical middle.
    instance.getBagScreen().statsTable.setPosition(
        instance.getBagScreen().getWidth() / 2f,
        instance.getBagScreen().getHeight() / 2f - 100,
        Align.center);
    instance.getBagScreen().backTable.setPosition(20, 10, Align.bottomLeft);

    instance.getBagScreen().background.setSize(width * ratio, height * ratio);
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getBagScreen());
    instance.getBagScreen().refresh();
  }
}
