/*
 * Runs a screen backed by one hero stage. render clears to a fixed colour, steps the stage's scene
 * engine, then acts and draws the stage through the default viewport, and finally calls its
 * postDraw hook. show adds the stage to the shared input multiplexer and calls prepare, and hide
 * removes it and disposes it. resize rescales the viewport, places the stage's groups again and
 * sizes the background to cover the window.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class Screen8 extends BaseScreen {
    public Screen8(TransitionGame game) {
        super(game);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void hide() {
        // The hero stage is disposed on every hide, and the next show calls prepare on it again.
        GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getHeroScreen());
        GameApp.instance.getHeroScreen().dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.16f, 0.08888889f, 0.51555556f, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        GameApp.instance.getHeroScreen().getSceneLoader().getEngine().update(Gdx.graphics.getDeltaTime());
        GameApp.instance.getHeroScreen().act(delta);
        GameApp.defaultViewport.apply();
        GameApp.instance.getHeroScreen().draw();

        GameApp.instance.getHeroScreen().postDraw();
    }

    @Override
    public void resize(int w, int h) {
        GameApp.defaultViewport.update(w, h);
        // The scale is the original width divided by the window width, kept in a local here.
        // Example: original width 1280 and a 640 by 360 window give scale 2, so the background set
        // below becomes 1280 by 720.
        float scale = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width / w;
        GameApp.defaultViewport.setUnitsPerPixel(scale * GameApp.resolutionLoader.unitScale);
        GameApp.defaultViewport.update(w, h, true);

        // Groups are placed after the viewport update, so getWidth and getHeight match the new
        // size. The title hangs 20 units below the top centre and the content is centred. Both
        // left groups are left-aligned at y 0.
        GameApp.instance.getHeroScreen().titleGroup.setPosition(GameApp.instance.getHeroScreen().getWidth() / 2, GameApp.instance.getHeroScreen().getHeight() - 20, Align.top);
        GameApp.instance.getHeroScreen().contentGroup.setPosition(GameApp.instance.getHeroScreen().getWidth() / 2, GameApp.instance.getHeroScreen().getHeight() / 2, Align.center);
        GameApp.instance.getHeroScreen().bottomLeftGroup.setPosition(20, 10, Align.bottomLeft);
        GameApp.instance.getHeroScreen().leftGroup.setPosition(0, 0, Align.left);
        GameApp.instance.getHeroScreen().leftOverlayGroup.setPosition(0, 0, Align.left);
        GameApp.instance.getHeroScreen().background.setSize(w * scale, h * scale);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getHeroScreen());
        GameApp.instance.getHeroScreen().prepare();
    }
}
