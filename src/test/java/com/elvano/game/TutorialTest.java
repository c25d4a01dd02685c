/*
 * Runs the real GameApp from a fresh preferences file in a hidden 1280x720 window and drives the
 * tutorial from an overridden render. After each frame's own work, play() acts in one of two ways:
 * while the guide is active it taps the open panel's button or any visible skill item, and
 * otherwise it drags the joypad towards the next target. The steps seen, the pad probes and the
 * login flag are kept in fields of the test. The Lwjgl3Application constructor does not return
 * until Gdx.app.exit(), so they are asserted only after it returns.
 */
package com.elvano.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elvano.battle.PlayerState;
import com.elvano.core.handler.GameProgress;
import com.elvano.desktop.DesktopSdk;
import com.elvano.screen.ScreenHolder;
import com.elvano.screen.TransitionGame;
import com.elvano.ui.GameStage;
import com.elvano.ui.JoypadStage;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A first start in a hidden LWJGL3 window (Xvfb in CI) plays the tutorial battle like a player: it taps each
 * panel's button, drags the pad towards the bubble, the foods, the items and the last monster, and taps the
 * item button whenever no panel shows (it works only while the arrow points at it). The guide must run its steps in order and end on the login scene
 * with step 19 saved.
 */
public class TutorialTest {
	/**
	 * Passing a Class reads a static field of that class; any other object reads the instance
	 * field declared on its own runtime class, so an inherited field is not found by
	 * getDeclaredField.
	 */
	static Object field(Object o, String name) throws Exception {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o instanceof Class ? null : o);
	}

	/**
	 * Taps the actor's centre by converting it from local to stage to screen coordinates, since
	 * Stage.touchDown takes screen coordinates; pointer 1 keeps the tap apart from the pad press
	 * on pointer 0.
	 */
	static void tap(Actor a) {
		Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		a.getStage().touchDown((int) v.x, (int) v.y, 1, 0);
		a.getStage().touchUp((int) v.x, (int) v.y, 1, 0);
	}

	/**
	 * Each guide step number, in the order first seen; negative step values are not recorded.
	 */
	final List<Integer> steps = new ArrayList<Integer>();
	/**
	 * Filled with at most three entries: the hero's motion state at the first drag, "moved" once
	 * its position leaves where that press began, and its state after the first release.
	 */
	final List<String> pad = new ArrayList<String>();
	/**
	 * Set in render once the login scene shows and the SDK reports a login; it ends the loop and
	 * is asserted afterwards.
	 */
	boolean login;

	@Test(timeout = 400000)
	public void tutorialPlaysThroughToTheLoginScene() {
		GameApp.sdk = new DesktopSdk();
		GameApp game = new GameApp() {
			// Start time for the 300000 ms cap in render, which is below the test's 400000 ms
			// timeout so the asserts still get to run.
			long t0 = System.currentTimeMillis();
			// step starts at -2 so that whatever step is read first, even -1, counts as a change;
			// wait counts frames within one step so taps happen only on every 30th frame.
			int wait, step = -2;
			// start is the screen point where the held pad press began and is null when no press
			// is held; from is the hero's position at that press.
			Vector2 start, from;

			@Override
			public void render() {
				// The game's own frame runs first, so the driver reads state that this frame has
				// already updated.
				super.render();
				try {
					// There is nothing to drive before the data manager exists or while a screen
					// transition runs.
					if (getDataManager() == null || TransitionGame.transitioning) return;
					int screen = getDataManager().getExtraInfo().getQuestPoints();
					// the tutorial and the login scene share their id; the login scene asks the SDK for a login
					if (screen == ScreenHolder.LOGIN_ID && sdk.getIsLogin()) login = true;
					// Exiting makes the Lwjgl3Application constructor return to the asserts; the
					// time cap ends a stuck tutorial so that the step list shows where it stopped.
					if (login || System.currentTimeMillis() - t0 > 300000) Gdx.app.exit();
					else if (screen == ScreenHolder.LOGIN_ID) play();
				} catch (Exception e) {
					// Reflection throws checked exceptions, which render cannot declare, so they
					// are rethrown unchecked.
					throw new RuntimeException(e);
				}
			}

			void play() throws Exception {
				JoypadStage ui = getDialogScreen();
				GameStage stage = getUiScreen();
				PlayerState hero = stage.getPlayer();
				if (GameStage.items == null) return;
				// A new step resets the frame counter, so the first tap of each step comes 30
				// frames after the step begins.
				if (TutorialGuide.currentStep != step) {
					step = TutorialGuide.currentStep;
					if (step >= 0) steps.add(step);
					wait = 0;
				}
				if (TutorialGuide.active) {
					// A held pad press is let go before any panel or skill tap, so the press is
					// never held across a guide step.
					if (start != null) release(ui, hero);
					CompositeActor tip = (CompositeActor) field(TutorialGuide.class, "tipActor");
					if (++wait % 30 != 0) return;
					// When a tip panel is attached and the tutorial group is visible, it is closed
					// with whichever of its two buttons it contains; when no panel shows, every
					// visible skill item is tapped instead.
					if (tip != null && tip.hasParent() && TutorialGuide.tutorialGroup.isVisible())
						tap(tip.getItem(tip.getItem("tectishiknows") != null ? "tectishiknows" : "tecinfoknows"));
					else for (Actor item : ui.skillItems)
						if (item.isVisible()) tap(item);
					return;
				}
				Actor target = null;
				// Targets are chosen in this priority: the bubble while guide step 2 is done and
				// step 3 is not, then the first food item, then the first monster, and finally,
				// once step 17 is done, the current role's bundle.
				if (TutorialGuide.stepStates[2] == 1 && TutorialGuide.stepStates[3] == 0) {
					target = (Actor) field(stage, "bubbleImage");
				} else if (!GameStage.items.isEmpty()) {
					target = GameStage.items.get(0);
				} else if (!GameStage.monsters.isEmpty()) {
					target = GameStage.monsters.get(0);
				} else if (TutorialGuide.stepStates[17] == 1) {
					target = ((PlayerState) field(stage, "currentRole")).getBundle();
				}
				if (target == null) {
					// With no target left, a held press is released so the hero stops.
					if (start != null) release(ui, hero);
					return;
				}
				// Gives the unit direction from the hero to the target's bottom centre. For
				// example, a target at x 100 with width 40 and y 300, and a hero at (120,100),
				// gives (0,200), which normalises to (0,1), straight up.
				Vector2 to = new Vector2(target.getX() + target.getWidth() / 2, target.getY()).sub(hero.getMotion().getPosition()).nor();
				if (start == null) {
					// A knob as wide as its ring would leave the knob no room to move off centre.
					assertTrue("UI/gameUI.atlas: the pad ring d must be wider than its knob x", ui.padBase.getWidth() > ui.padKnob.getWidth());
					from = new Vector2(hero.getMotion().getPosition());
					// The press goes to stage point (400,400), converted to screen coordinates as
					// touchDown expects.
					start = ui.stageToScreenCoordinates(new Vector2(400, 400));
					ui.touchDown((int) start.x, (int) start.y, 0, 0);
				}
				// Each frame drags 60 stage units from the press point along the current
				// direction, so the aim follows the hero and the target as they move.
				Vector2 drag = ui.stageToScreenCoordinates(new Vector2(400 + to.x * 60, 400 + to.y * 60));
				ui.touchDragged((int) drag.x, (int) drag.y, 0);
				if (pad.isEmpty()) pad.add("state " + hero.getMotion().getState());
				// "moved" can be added only right after the first state entry, and only once.
				if (pad.size() == 1 && !from.equals(hero.getMotion().getPosition())) pad.add("moved");
			}

			// Ends the held press at the point where it began. The state is recorded only on the
			// release that follows "moved", when the list holds exactly two entries.
			void release(JoypadStage ui, PlayerState hero) {
				ui.touchUp((int) start.x, (int) start.y, 0, 0);
				start = null;
				if (pad.size() == 2) pad.add("state " + hero.getMotion().getState());
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setInitialVisible(false);
		config.setWindowedMode(1280, 720);
		config.disableAudio(true);
		// A new preferences file per run makes this a first start, so the guide begins from step
		// 0.
		File prefs = new File(System.getProperty("java.io.tmpdir"), "guhy-tutorial-" + System.nanoTime());
		config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
		new Lwjgl3Application(game, config);

		assertEquals("a drag runs the hero, which stops on release", "[state 3, moved, state 2]", pad.toString());
		// The whole order is compared at once, so any extra, missing or reordered step fails; 20
		// falls between 3 and 4, and 21 between 17 and 18.
		assertEquals("[0, 1, 2, 3, 20, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 18, 19]", steps.toString());
		assertTrue("the login scene follows the tutorial", login);
		assertEquals("step 19 is saved, so the next start goes to login", 1, GameProgress.loadTutorialState(19));
	}
}
