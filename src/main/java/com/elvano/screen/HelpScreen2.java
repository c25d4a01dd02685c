/*
 * Wraps the object returned by instance.getMailScreen() in this screen's lifecycle. show adds it
 * to the shared input multiplexer and calls its show. Each render steps its scene engine, acts it
 * and draws it. resize rescales the shared default viewport and repositions its tables, and hide
 * unregisters it and then disposes it. The wrapped object is fetched from instance on every call
 * rather than stored in a field.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class HelpScreen2 extends BaseScreen {
  public HelpScreen2(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    // Removing it from the multiplexer before disposal means no further input is routed to the
    // disposed object.
    instance.getInputMultiplexer().removeProcessor(instance.getMailScreen());
    instance.getMailScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getMailScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getMailScreen().act(delta);
    // Applied just before draw so that drawing uses the viewport state set up in resize.
    defaultViewport.apply();
    instance.getMailScreen().draw();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    // Float ratio of the originalResolution width to the window width. For example, 1280 in a
    // 640-pixel window gives 2, so units per pixel become unitScale * 2. A window width of 0 gives
    // a non-finite ratio instead of throwing.
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    defaultViewport.update(width, height, true);

    instance.getMailScreen().szTable.setPosition(
        120,
        instance.getMailScreen().getHeight() - 10,
        Align.topLeft);
    instance.getMailScreen().finalTable.setPosition(
        instance.getMailScreen().getWidth() / 2f,
        instance.getMailScreen().getHeight() - 20,
        Align.top);
    instance.getMailScreen().zTable.setPosition(
        400,
        instance.getMailScreen().getHeight() - 370,
        Align.left);
    instance.getMailScreen().xTable.setPosition(
        instance.getMailScreen().getWidth() + 30,
        10,
        Align.bottomRight);
    instance.getMailScreen().payTable.setPosition(0, 0, Align.left);
    instance.getMailScreen().background.setSize(width * ratio, height * ratio);
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getMailScreen());
    instance.getMailScreen().show();
  }
}
