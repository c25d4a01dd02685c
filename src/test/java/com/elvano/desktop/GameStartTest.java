package com.elvano.desktop;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.elvano.core.handler.GameProgress;
import com.elvano.game.GameApp;
import com.elvano.screen.ScreenHolder;
import com.elvano.ui.LoginScene;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Start-up on the stand-in device: GameApp in a hidden LWJGL3 window (Xvfb in CI) goes through the splash
 * and the staged loading to the login scene, which asks the SDK for its login. Assets come from the class path.
 */
public class GameStartTest {

	@Test(timeout = 300000)
	public void startsToTheLoginScene() {
		final List<String> events = new ArrayList<String>();
		final DesktopSdk sdk = new DesktopSdk() {
			@Override
			public void addEvent(String key) {
				events.add(key);
			}
		};
		GameApp.sdk = sdk;
		final int[] loginFrames = {0};
		final boolean[] backgroundBeneath = {false};
		GameApp game = new GameApp() {
			@Override
			public void create() {
				// The tutorial battle was played before: start-up ends at the login scene.
				GameProgress.init();
				GameProgress.saveTutorialState(19, true);
				super.create();
			}

			@Override
			public void render() {
				super.render();
				// The login scene asks for the SDK login when it is first shown.
				if (getDataManager() != null && getDataManager().getExtraInfo().getQuestPoints() == ScreenHolder.LOGIN_ID
						&& sdk.getIsLogin() && ++loginFrames[0] == 5) {
					// Left and shown again, as a relogin does: the new background goes beneath the panels.
					screenIds.shopScreen.hide();
					screenIds.shopScreen.show();
					LoginScene scene = getTaskScreen();
					backgroundBeneath[0] = scene.getRoot().getChildren().first() == scene.background;
					Gdx.app.exit();
				}
				if (Gdx.graphics.getFrameId() > 5000) Gdx.app.exit();
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setInitialVisible(false);
		config.setWindowedMode(1280, 720);
		config.disableAudio(true);
		File prefs = new File(System.getProperty("java.io.tmpdir"), "guhy-start-" + System.nanoTime());
		config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
		new Lwjgl3Application(game, config);
		new FileHandle(prefs).deleteDirectory();

		assertEquals("the login scene was shown and drawn", 5, loginFrames[0]);
		assertTrue("the login scene shown again draws its background beneath the panels", backgroundBeneath[0]);
		assertEquals("splash, then loading", "[step01, step02]", events.toString());
		assertNotNull("loading step 80 built the sprite configs", GameApp.positions);
		assertNotNull(game.getSoundManager());
	}
}
