package com.elvano.core.handler;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

/** Saved progress in the "guhySave" preferences, with a test-side Gdx.app that only hands out preferences. */
public class GameProgressTest {
	/**
	 * A new name from nanoTime for each test instance, so saved values from one test never reach
	 * another.
	 */
	File dir = new File(System.getProperty("java.io.tmpdir"), "guhy-" + System.nanoTime());

	void start() {
		final FileHandle file = new FileHandle(new File(dir, "guhySave"));
		// The proxy answers only getPreferences("guhySave"), using a file-backed store; every
		// other Application method returns null.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Application.class},
				(proxy, m, args) -> m.getName().equals("getPreferences") && "guhySave".equals(args[0]) ? new Lwjgl3Preferences(file) : null);
		// init must come after Gdx.app is set, since the preferences are fetched from it.
		GameProgress.init();
	}

	@After
	public void clean() {
		Gdx.app = null;
		new FileHandle(dir).deleteDirectory();
	}

	@Test
	public void progressSurvivesARestart() {
		start();
		// On a fresh file: tutorial step 19 reads 0, the language reads "1", music is on and the
		// game is not stopped.
		assertEquals(0, GameProgress.loadStepState(19));
		assertEquals("1", GameProgress.loadLanguage());
		assertTrue(GameProgress.isMusicOn());
		assertFalse(GameProgress.isStopped());
		GameProgress.saveTutorialState(19, true);
		GameProgress.saveLanguage(0);
		GameProgress.saveMusicEnabled(false);
		GameProgress.saveViewMode(1);
		GameProgress.setTime(61.5f);
		GameProgress.setFinished(true);

		start();
		// The tutorial state saved as true for step 19 reads back as 1, and step 18, never saved,
		// stays 0.
		assertEquals(1, GameProgress.loadTutorialState(19));
		assertEquals(0, GameProgress.loadTutorialState(18));
		assertEquals(0, GameProgress.getLanguage());
		assertFalse(GameProgress.isMusicOn());
		assertTrue(GameProgress.isSoundOn());
		// The view mode saved as 1 reads back as the fixed joystick.
		assertTrue(GameProgress.isFixedJoystick());
		assertEquals(61.5f, GameProgress.getTime(), 0f);
		assertTrue(GameProgress.isStopped());
	}

	@Test
	public void intersectionIsTheFootOfThePerpendicular() {
		// The perpendicular from (10, 0) to the line through (0, 0) and (10, 10) meets it at (5,
		// 5).
		Vector2 p = GameProgress.computeIntersection(0, 0, 10, 10, 10, 0, new Vector2());
		assertEquals(5f, p.x, 1e-5f);
		assertEquals(5f, p.y, 1e-5f);
		// On the vertical line x = 2, the foot for (-3, 9) keeps y = 9, even though 9 lies past
		// the segment end at y = 5.
		p = GameProgress.computeIntersection(2, 0, 2, 5, -3, 9, new Vector2());
		assertEquals(2f, p.x, 1e-5f);
		assertEquals(9f, p.y, 1e-5f);
		assertEquals(5f, GameProgress.distance(0, 0, 3, 4), 1e-5f);
	}
}
