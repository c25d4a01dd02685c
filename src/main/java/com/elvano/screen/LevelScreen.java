/*
 * Drives the object from instance.getEquipScreen() through this screen's lifecycle. show adds it
 * to the shared input multiplexer and starts its loading. Each render steps its scene engine, then
 * acts, ticks and draws it. resize rescales the default viewport and lays out its two tables. hide
 * unregisters and disposes it, while dispose calls releaseResources on it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class LevelScreen extends BaseScreen {
  public LevelScreen(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {
    instance.getEquipScreen().releaseResources();
  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getEquipScreen());
    instance.getEquipScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getEquipScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    // This will call all 'act' methods first
    instance.getEquipScreen().act(delta);
    // tick runs after act and before draw, so whatever it changes is already visible in this
    // frame's drawing.
    instance.getEquipScreen().tick();
    defaultViewport.apply();
    instance.getEquipScreen().draw();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    // The second update applies the new units per pixel, and its true argument recenters the
    // camera.
    defaultViewport.update(width, height, true);

    instance.getEquipScreen().middleTable.setPosition(
        instance.getEquipScreen().getWidth() / 2f,
        instance.getEquipScreen().getHeight()  / 2f,
        Align.center);
    // The bottom-right corner is anchored 100 units in from the right edge and 10 units up.
    instance.getEquipScreen().bottomTable.setPosition(instance.getEquipScreen().getWidth()
        - 100, 10, Align.bottomRight);
    instance.getEquipScreen().background.setSize(width * ratio, height * ratio);
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getEquipScreen());
    instance.getEquipScreen().startLoading();
  }
}
