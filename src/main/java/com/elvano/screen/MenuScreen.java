/*
 * Hosts the object from instance.getSkillScreen(). show registers it with the shared input
 * multiplexer and prepares it to open. render steps its scene engine, acts and draws it, and calls
 * updateFrame after drawing. resize rescales the default viewport, positions its eight tables,
 * sizes the background image and reloads monster data. hide unregisters it before disposing it.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.defaultViewport;
import static com.elvano.game.GameApp.instance;
import static com.elvano.game.GameApp.resolutionLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

public class MenuScreen extends BaseScreen {
  public MenuScreen(TransitionGame game) {
    super(game);
  }

  @Override
  public void dispose() {

  }

  @Override
  public void hide() {
    instance.getInputMultiplexer().removeProcessor(instance.getSkillScreen());
    instance.getSkillScreen().dispose();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    instance.getSkillScreen().getSceneLoader().
        getEngine().update(Gdx.graphics.getDeltaTime());
    instance.getSkillScreen().act(delta);
    defaultViewport.apply();
    instance.getSkillScreen().draw();
    instance.getSkillScreen().updateFrame();
  }

  @Override
  public void resize(int width, int height) {
    defaultViewport.update(width, height);
    float ratio = 1f * resolutionLoader.getProjectVO().originalResolution.width / width;
    defaultViewport.setUnitsPerPixel(resolutionLoader.unitScale * ratio);
    // The final update with true recenters the camera on the rescaled world.
    defaultViewport.update(width, height, true);

    instance.getSkillScreen().monsterSTable.setPosition(
        instance.getSkillScreen().getWidth() / 2f,
        instance.getSkillScreen().getHeight() - 20,
        Align.top);
    // Pinned to the top-right corner with no margin.
    instance.getSkillScreen().moneyTable.setPosition(
        instance.getSkillScreen().getWidth(),
        instance.getSkillScreen().getHeight(),
        Align.topRight);

    instance.getSkillScreen().monsterZTable.setPosition(
        40,
        instance.getSkillScreen().getHeight() / 2f + 30,
        Align.left);
    instance.getSkillScreen().monsterZuoxTable.setPosition(20, 1, Align.bottomLeft);
    instance.getSkillScreen().pageIndicatorTable.setPosition(
        instance.getSkillScreen().getWidth() / 2f - 100, 40, Align.bottom);
    // groupTable and clearTipTable are placed on the exact same center point, so they overlap when
    // both are visible.
    instance.getSkillScreen().groupTable.setPosition(
        instance.getSkillScreen().getWidth() / 2f,
        instance.getSkillScreen().getHeight() / 2f,
        Align.center
    );
    instance.getSkillScreen().clearTipTable.setPosition(
        instance.getSkillScreen().getWidth() / 2f,
        instance.getSkillScreen().getHeight() / 2f,
        Align.center);

    // With Align.left at (0, 0), the table's left-middle point sits at the origin, so its vertical
    // center lies on the bottom edge.
    instance.getSkillScreen().effectTable.setPosition(0, 0, Align.left);

    instance.getSkillScreen().backgroundImage.setSize(width * ratio, height * ratio);

    // Runs on every resize after the tables are positioned, so it repeats whenever the window size
    // changes.
    instance.getSkillScreen().loadMonsterData();
  }

  @Override
  public void resume() {

  }

  @Override
  public void show() {
    instance.getInputMultiplexer().addProcessor(instance.getSkillScreen());
    instance.getSkillScreen().prepareOpen();
  }
}
