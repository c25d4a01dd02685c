/*
 * Wraps the object from instance.getBattleScreen(). show registers it with the shared input
 * multiplexer and refreshes it. render steps its scene engine, acts it, calls updateTick and draws
 * it. resize rescales the default viewport, places six tables, stretches the background and
 * resizes its scroller. hide unregisters it before disposing it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class SettingsScreen extends BaseScreen {
  public SettingsScreen(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getBattleScreen());
    instance.getBattleScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getBattleScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getBattleScreen().act(delta);
    // updateTick runs between act and draw, so the frame drawn already reflects its changes.
    instance.getBattleScreen().updateTick();
    defaultViewport.apply();
    instance.getBattleScreen().draw();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    defaultViewport.update(width, height, true);

    instance.getBattleScreen().topTable.setPosition(
        instance.getBattleScreen().getWidth() / 2f,
        instance.getBattleScreen().getHeight() - 20,
        Align.top);
    // The right-middle point sits 100 units in from the right edge and 10 units below center.
    instance.getBattleScreen().sideTable.setPosition(
        instance.getBattleScreen().getWidth() - 100,
        instance.getBattleScreen().getHeight() / 2f - 10,
        Align.right);
    // listTable and selfTable share x = 480 and sit 170 above and 300 below the vertical middle,
    // which puts them 470 units apart.
    instance.getBattleScreen().listTable.setPosition(
        480,
        instance.getBattleScreen().getHeight() / 2f + 170,
        Align.left);
    instance.getBattleScreen().selfTable.setPosition(
        480,
        instance.getBattleScreen().getHeight() / 2f - 300,
        Align.left);
    instance.getBattleScreen().leftTable.setPosition(
        20,
        2,
        Align.bottomLeft);
    instance.getBattleScreen().rowTable.setPosition(0, 0, Align.left);
    instance.getBattleScreen().background.setSize(
        width * ratio, height * ratio);
    // Receives the raw pixel width, not the scaled width that the background is given.
    instance.getBattleScreen().resizeScroller(width);
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getBattleScreen());
    instance.getBattleScreen().refreshScreen();
  }
}
