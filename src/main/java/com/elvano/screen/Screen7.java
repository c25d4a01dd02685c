/*
 * Runs a screen with two stages. The UI stage is drawn through the UI viewport. The dialog stage
 * has its scene engine stepped, and is then acted and drawn through the default viewport on top of
 * the UI stage. show adds both stages to the shared input multiplexer and sets them up, and hide
 * removes them again. resize works out the pixel-to-world scale for both viewports and moves the
 * dialog stage's tables to its new edges. The static width, height and scale hold the values from
 * the last resize for other code to read.
 */
package com.elvano.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Align;
import com.elvano.game.GameApp;

public class Screen7 extends BaseScreen {
    /**
     * Project's original resolution width divided by the window width, reset on each resize. The
     * float cast avoids integer division, so 1280 over 1920 gives about 0.667 rather than 0.
     */
    public static float scale;
    /**
     * Window width and height in pixels, as passed to the most recent resize.
     */
    public static int width;
    public static int height;

    public Screen7(TransitionGame game) {
        super(game);
    }

    /**
     * Only the UI stage is disposed here; the dialog stage is left as it is.
     */
    @Override
    public void dispose() {
        //释放资源
        GameApp.instance.getUiScreen().dispose();
    }

    @Override
    public void hide() {
        // Reverses show. Each stage added to the multiplexer there is removed. The UI stage is
        // disposed, while the dialog stage is only cleared, and show calls build on it again.
        GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getUiScreen());
        GameApp.instance.getUiScreen().dispose();
        GameApp.getInputMultiplexer().removeProcessor(GameApp.instance.getDialogScreen());
        GameApp.instance.getDialogScreen().clearAll();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // The UI stage is drawn first and the dialog stage over it. Each viewport is applied just
        // before the draw that uses it, because GL keeps whichever viewport was applied last.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GameApp.uiViewport.apply();
        GameApp.instance.getUiScreen().act(delta);
        GameApp.instance.getUiScreen().draw();

        // The dialog stage's scene engine is stepped by the same delta before its actors act and
        // draw.
        GameApp.instance.getDialogScreen().getSceneLoader().getEngine().update(delta);
        GameApp.instance.getDialogScreen().act(delta);
        GameApp.defaultViewport.apply();
        GameApp.instance.getDialogScreen().draw();

        // Tutorial steps that are ready start after both stages are drawn.
        GameApp.instance.getDialogScreen().refreshInput();
    }

    @Override
    public void resize(int w, int h) {
        // The first update takes the new size. setUnitsPerPixel then sets the scale, and the
        // centring update below applies that scale with the camera centred.
        GameApp.defaultViewport.update(w, h);
        width = w;
        height = h;
        // Example: original width 1920 in a 960-pixel window gives scale 2. The default viewport
        // then uses 2 times unitScale per pixel, and the UI viewport also multiplies by the camera
        // zoom.
        scale = (float) GameApp.resolutionLoader.getProjectVO().originalResolution.width / w;
        GameApp.defaultViewport.setUnitsPerPixel(scale * GameApp.resolutionLoader.unitScale);
        GameApp.uiViewport.setUnitsPerPixel(scale * GameApp.resolutionLoader.unitScale * GameApp.camera.zoom);

        OrthographicCamera cam = (OrthographicCamera) GameApp.instance.getMenuScreen().getViewport().getCamera();
        GameApp.defaultViewport.update(w, h, true);
        GameApp.uiViewport.update(w, h);

        // Tables are placed after the viewports update, so the stage width and height match the
        // new window. The top table is centred on the top edge and the mid table sits 300 units in
        // at half height. The drag and icon tables hang from the right edge, 120 and 20 units in.
        GameApp.instance.getDialogScreen().topTable.setPosition(GameApp.instance.getDialogScreen().getWidth() / 2, GameApp.instance.getDialogScreen().getHeight(), Align.top);
        GameApp.instance.getDialogScreen().bottomTable.setPosition(20, GameApp.instance.getDialogScreen().getHeight(), Align.topLeft);
        GameApp.instance.getDialogScreen().midTable.setPosition(300, GameApp.instance.getDialogScreen().getHeight() / 2, Align.left);
        GameApp.instance.getDialogScreen().dragTable.setPosition(GameApp.instance.getDialogScreen().getWidth() - 120, 80, Align.bottomRight);
        GameApp.instance.getDialogScreen().iconTable.setPosition(GameApp.instance.getDialogScreen().getWidth() - 20, 280, Align.bottomRight);
        GameApp.instance.getDialogScreen().stageTable.setPosition(GameApp.instance.getDialogScreen().getWidth() / 2, GameApp.instance.getDialogScreen().getHeight() / 2, Align.center);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        // Both stages are added here and removed in hide; initLayers and build set up their
        // content each time the screen is shown.
        GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getUiScreen());
        GameApp.instance.getUiScreen().initLayers();
        GameApp.getInputMultiplexer().addProcessor(GameApp.instance.getDialogScreen());
        GameApp.instance.getDialogScreen().build();
    }
}
