/*
 * Runs the object from instance.getGuideScreen() as this screen. show adds it to the shared input
 * multiplexer and refreshes it. render clears to a fixed color, steps its scene engine, acts,
 * draws, and then calls its update. resize fits the default viewport and places its four tables,
 * and hide unregisters it before disposing it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class LoginScreen extends BaseScreen {
  public LoginScreen(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getGuideScreen());
    instance.getGuideScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0.16f, 0.08888889f, 0.51555556f, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getGuideScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getGuideScreen().act(delta);
    defaultViewport.apply();
    instance.getGuideScreen().draw();
    // update is called after draw, so anything it changes is only drawn on the next frame.
    instance.getGuideScreen().update();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    defaultViewport.update(width, height, true);

    instance.getGuideScreen().zitiTable.setPosition(300,
        instance.getGuideScreen().getHeight() - 20,
        Align.top);
    // Centered 204 units right of and 100 units above the middle of the area.
    instance.getGuideScreen().secletTable.setPosition(
        instance.getGuideScreen().getWidth() / 2f + 204,
        instance.getGuideScreen().getHeight() / 2f + 100,
        Align.center);
    instance.getGuideScreen().backTable.setPosition(20, 40, Align.bottomLeft);
    instance.getGuideScreen().effectTable.setPosition(0, 0, Align.left);
    // width * ratio always equals the originalResolution width, and height gets the same factor.
    // For example, a width of 1280 in a 640x360 window gives 1280x720.
    instance.getGuideScreen().background.setSize(
        width * ratio, height * ratio);
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getGuideScreen());
    instance.getGuideScreen().refresh();
  }
}
