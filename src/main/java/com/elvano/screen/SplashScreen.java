/*
 * Shows a splash image and defers game start-up to the second rendered frame. The constructor
 * loads one of two textures depending on instance.sceneIndex. render draws the texture stretched
 * over the whole window for scene 2, or centered on white otherwise, and then counts frames. On
 * frame 2 it builds input, data, configs and screens, and calls instance.showRank. hide and
 * dispose both release the texture and the batch.
 */
package com.elvano.screen;

import static com.elvano.game.GameApp.instance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elvano.core.handler.GameProgress;
import com.elvano.data.ConfigLoader;
import com.elvano.data.Localization;
import com.elvano.game.GameResources;
import com.elvano.net.MessageRouter;

public class SplashScreen extends BaseScreen {
  Texture backgroundTexture;
  SpriteBatch spriteBatch;
  /**
   * Counts render calls; start-up runs only when the count reaches exactly 2.
   */
  int frameCount = 0;

  public SplashScreen(TransitionGame game) {
    super(game);
    // Load image for splash screen
    if (instance.sceneIndex==2) {
      backgroundTexture = new Texture(Gdx.files.internal("bg/mainBg.jpg"));
    } else {
      // The logo texture is loaded as RGB565 without mipmaps.
      backgroundTexture = new Texture(
          Gdx.files.internal("youzulogo.jpg"),
          Format.RGB565,
          false);
    }
    backgroundTexture.setFilter(
        TextureFilter.Linear,
        TextureFilter.Linear);
    spriteBatch = new SpriteBatch();
    instance.sdk.addEvent("step01");
  }

  public void drawCenteredBackground(){
    int screenWidth = Gdx.graphics.getWidth();
    int screenHeight = Gdx.graphics.getHeight();

    // Scale makes the image 2/5 of the window width. 2 * screenWidth / 5 is integer division
    // before the cast: a width of 1001 gives 400, and a texture 400 wide then scales by 1.0.
    float scale = (float) (2 * screenWidth / 5) / backgroundTexture.getWidth();

    float drawWidth = backgroundTexture.getWidth() * scale;
    float drawHeight = backgroundTexture.getHeight() * scale;

    // Begin sprite batch drawing
    spriteBatch.begin();

    // Draw image, scaled and centered
    spriteBatch.draw(backgroundTexture,
        (screenWidth - drawWidth) / 2,
        (screenHeight - drawHeight) / 2,
        drawWidth, drawHeight);

    spriteBatch.end();
  }

  public void drawFullBackground() {
    int screenWidth = Gdx.graphics.getWidth();
    int screenHeight = Gdx.graphics.getHeight();
    spriteBatch.begin();
    // Stretches the texture over the whole window, ignoring its aspect ratio.
    spriteBatch.draw(backgroundTexture,
        0,
        0,
        screenWidth,
        screenHeight);
    spriteBatch.end();
  }

  public void initOnSecondFrame() {
    // Second frame, init data and switch to first screen
    frameCount++;
    // Waiting for the second call lets the first frame show the splash before the slow loading
    // below. Later calls skip this block because the count has passed 2.
    if (frameCount == 2) {
      // Rendered one frame, now we can do our data initialization stuff
      instance.inputMultiplexer = new InputMultiplexer();
      Gdx.input.setInputProcessor(instance.getInputMultiplexer());
      instance.dataModel = new GameResources();
      instance.dataModel.loadMapTextures();
      MessageRouter.getInstance().registerAll();
      instance.initData();
      ConfigLoader.loadAllConfig();
      ConfigLoader.loadTexts();
      instance.initResolution();
      // GameProgress.init runs before its language is read at the end, and initScreens runs before
      // showRank.
      GameProgress.init();
      instance.initScreens();
      instance.showRank();
      Localization.language = GameProgress.getLanguage();
    }
  }

  /**
   * Disposes the texture and the batch and clears both references. render must not run after this.
   */
  public void disposeResources(){
    spriteBatch.dispose();
    spriteBatch = null;
    backgroundTexture.dispose();
    backgroundTexture = null;
  }

  @Override
  public void dispose() {
    disposeResources();
  }

  @Override
  public void hide() {
    disposeResources();
  }

  @Override
  public void pause() {

  }

  @Override
  public void render (float delta) {
    // Scene 2 skips the clear because the full-window draw covers every pixel.
    if(instance.sceneIndex==2){
      drawFullBackground();
      initOnSecondFrame();
    }else{
      // Clear screen with a white color
      Gdx.gl.glClearColor(1,1,1,1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      drawCenteredBackground();
      initOnSecondFrame();
    }
  }

  @Override
  public void resize(int width, int height) {

  }

  @Override
  public void resume() {

  }
  @Override
  public void show() {

  }
}
