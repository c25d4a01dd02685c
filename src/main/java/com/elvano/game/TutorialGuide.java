/*
 * Runs a numbered, one-at-a-time tutorial from static state. stepStates holds a done flag per
 * step, and triggerReadySteps starts pending steps whose prerequisite flag is set. startStep shows
 * a step through showStep, which builds the overlay in buildStep and fills it in
 * updateStepContent. Panel steps wait for a tap whose listener calls completeStep, while scene
 * steps are ended through dismissStep or a direct completeStep. completeStep marks the flag, runs
 * the step's follow-up, sets currentStep to -1 and clears the overlay, so a later
 * triggerReadySteps call can start another step.
 */
package com.elvano.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.actor.BackgroundActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.Localization;

public class TutorialGuide {
	/**
	 * Overlay on the dialog screen's stageTable; holds the dim layer and, for panel steps, the tip
	 * panel.
	 */
	public static Group tutorialGroup;
	/**
	 * Dim layer, created on the first buildStep and re-added after every clear.
	 */
	static BackgroundActor focusActor;
	/**
	 * Last panel loaded; steps without a panel leave it unchanged, so buildStep re-adds the old
	 * one.
	 */
	private static CompositeActor tipActor;
	/**
	 * One flag per step, 0 pending and 1 done as triggerReadySteps reads them; reset fills it from
	 * GameProgress.
	 */
	public static int stepStates[] = new int[25];
	/**
	 * Step on screen, or -1 after reset or completeStep; it indexes the tables in
	 * updateStepContent.
	 */
	static int currentStep = 0;
	/**
	 * True from startStep until completeStep; while it is true, triggerReadySteps starts nothing.
	 */
	public static boolean active = false;
	public static boolean enabled = false;
	public static int targetStep = -1;
	static boolean skipTip = false;

	/**
	 * Reloads all 25 flags from GameProgress and forgets the current and target steps.
	 */
	public static void reset() {
		currentStep = -1;
		targetStep = -1;
		for (int i = 0; i < 25; i++) {
			stepStates[i] = GameProgress.loadTutorialState(i);
		}
	}

	public static void setTargetStep(int targetStep) {
		TutorialGuide.targetStep = targetStep;
	}

	/**
	 * Marking the step active before showing it keeps triggerReadySteps from starting another; the
	 * dialog screen's player is stopped once the overlay is up.
	 */
	public static void startStep(int index, SceneLoader sl, Stage stage, float x, float y) {
		currentStep = index;
		active = true;
		showStep(sl, stage, x, y);
		GameApp.instance.getDialogScreen().stopPlayer();
	}

	/**
	 * Rebuilds the overlay for currentStep: panel steps load a library composite into tipActor,
	 * while steps 0, 6, 9, 11, 13, 16, 20 and 21 also or instead drive the UI screen. The group is
	 * left hidden for showStep to reveal.
	 */
	public static void buildStep(SceneLoader sl, Stage stage) {
		if (tutorialGroup == null) {
			focusActor = PopupHelper.createLightDimLayer(GameApp.instance.getDialogScreen());
			// Centres the dim layer on the origin, e.g. a 1280-wide layer starts at x = -640.
			focusActor.setPosition(-focusActor.getWidth() / 2, -focusActor.getHeight() / 2);
			tutorialGroup = new Group();
			tutorialGroup.addActor(focusActor);
		}
		GameApp.instance.getDialogScreen().stageTable.clear();
		GameApp.instance.getDialogScreen().stageTable.addActor(tutorialGroup);
		// clear also drops the previous step's panel, so the dim layer has to be added back.
		tutorialGroup.clear();
		tutorialGroup.addActor(focusActor);

		switch (currentStep) {

		case 0: {
			CompositeItemVO composite = sl.loadVoFromLibrary("tectishi_z");
			tipActor = new CompositeActor(composite, sl.getRm());
			GameApp.instance.getUiScreen().placeRole(GameApp.instance.getUiScreen().getPlayer(), -300, 0, 1);
			break;
		}
		case 1:
		case 3:
		case 4:
		case 5:
		case 12:
		case 18: {
			CompositeItemVO composite = sl.loadVoFromLibrary("tecneirong_z");
			tipActor = new CompositeActor(composite, sl.getRm());
			break;
		}
		case 2:
		case 7:
		case 10:
		case 14:
		case 17:
		case 19: {
			CompositeItemVO composite = sl.loadVoFromLibrary("tectishi_z");
			tipActor = new CompositeActor(composite, sl.getRm());
			break;
		}
		// Scene steps 6 and 13 load no panel; they reset the player to the origin, pass 600 to
		// addHuman and move the hero by -300.
		case 6:
			skipTip = false;
			GameApp.instance.getUiScreen().setRolePosition(GameApp.instance.getUiScreen().getPlayer(), 0, 0);
			GameApp.instance.getUiScreen().addHuman(600, 0, 1);
			GameApp.instance.getUiScreen().moveHeroBy(-300, 0, 2.0F);
			break;
		case 9:
			GameApp.instance.getUiScreen().playIntroAnimation(1);
			break;

		case 11:
			GameApp.instance.getUiScreen().playStartAnimation();
			break;
		case 13:
			skipTip = false;
			GameApp.instance.getUiScreen().setRolePosition(GameApp.instance.getUiScreen().getPlayer(), 0, 0);
			GameApp.instance.getUiScreen().addHuman(600, -50, 11);
			GameApp.instance.getUiScreen().moveHeroWithEvent(-300, -80, 2.0F);
			break;
		case 16:
			GameApp.instance.getUiScreen().playEndAnimation(1);
			break;
		case 20:
			GameApp.instance.getUiScreen().playDelayedEvent(1);
			break;
		case 21:
			GameApp.instance.getUiScreen().playTimedEvent(1);
			break;
		default:
			break;
		}
		// steps without a tip panel may run before any panel was ever created
		if (tipActor != null) {
			tutorialGroup.addActor(tipActor);
		}
		tutorialGroup.setVisible(false);
	}

	/**
	 * updateStepContent must run after buildStep because it reads the tipActor and group that
	 * buildStep just set.
	 */
	public static void showStep(SceneLoader sl, Stage stage, float x, float y) {
		buildStep(sl, stage);
		updateStepContent();
		if (tipActor != null) {

			// Centres the panel on (x, y): with x = 0 and a 400-wide panel, its left edge lands at
			// -200.
			tipActor.setPosition(x - tipActor.getWidth() / 2, y - tipActor.getHeight() / 2);
			tipActor.clearActions();
		}
		tutorialGroup.setVisible(true);
	}

	/**
	 * Each check needs a prerequisite flag at 1 and the step's own flag at 0, and every start
	 * centres the overlay on the origin. E.g. with flags 0 and 1 done and flag 2 still 0, step 2
	 * starts. Steps 3, 5, 12, 20 and 21 are not started here.
	 */
	public static void triggerReadySteps() {
		if (!active) {
			if (stepStates[0] == 0) {
				startStep(0, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);

			}
			if (stepStates[0] == 1 && stepStates[1] == 0) {
				startStep(1, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[1] == 1 && stepStates[2] == 0)) {
				startStep(2, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}

			if ((stepStates[5] == 1 && stepStates[6] == 0)) {
				startStep(6, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[6] == 1 && stepStates[7] == 0)) {
				startStep(7, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if (stepStates[7] == 1 && stepStates[8] == 0) {
				startStep(8, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[8] == 1 && stepStates[9] == 0)) {
				startStep(9, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[9] == 1 && stepStates[10] == 0)) {
				startStep(10, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[10] == 1 && stepStates[11] == 0)) {
				startStep(11, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[12] == 1 && stepStates[13] == 0)) {
				startStep(13, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[13] == 1 && stepStates[14] == 0)) {
				startStep(14, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if (stepStates[14] == 1 && stepStates[15] == 0) {
				startStep(15, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);

			}
			if (stepStates[15] == 1 && stepStates[16] == 0) {
				startStep(16, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[16] == 1 && stepStates[17] == 0)) {
				startStep(17, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
			if ((stepStates[18] == 1 && stepStates[19] == 0)) {
				startStep(19, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}

			// Steps 4 and 18 break the numeric chain: they wait on flags 20 and 21.
			if ((stepStates[20] == 1 && stepStates[4] == 0)) {
				startStep(4, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}

			if ((stepStates[21] == 1 && stepStates[18] == 0)) {
				startStep(18, GameApp.instance.getDialogScreen().getSceneLoader(), GameApp.instance.getDialogScreen(), 0, 0);
			}
		}
	}

	/**
	 * The follow-up switch keys on currentStep, which the listeners also pass in as index.
	 */
	public static void completeStep(int index) {
		stepStates[index] = 1;
		// Only step 19's flag is written through GameProgress; the other flags stay in memory
		// until reset reloads them.
		if (index == 19) {
			GameProgress.saveTutorialState(index, true);
		}
		switch (currentStep) {
		case 2:
			GameApp.instance.getUiScreen().showBubble(0, -30);
			break;
		case 3:
			GameApp.instance.getUiScreen().spawnInitialMonsters();
			break;
		case 4:
			GameApp.instance.getUiScreen().addItemAtOrigin(5);
			break;
		case 5:
			skipTip = false;
			break;
		case 7:
			GameApp.instance.getDialogScreen().startArrowBounce();
			break;
		case 14:
			GameApp.instance.getDialogScreen().startArrowBounce();
			break;
		default:
			break;
		}
		if (currentStep == 19) {
			GameApp.instance.onTutorialFinished();
			currentStep = -1;
			active = false;
			tutorialGroup.clear();
		}
		// Resetting to -1 and clearing the group frees triggerReadySteps to start the next step.
		currentStep = -1;
		active = false;
		tutorialGroup.clear();
	}

	/**
	 * The three tables below share the step index, e.g. step 18 gets hint "tec10", title
	 * "tectitle06" and textures[7].
	 */
	public static void updateStepContent() {
		// hint text key for each step
		String[] hints = { "tec01",
				"tec02",
				"tec03",
				"tec04",
				"tec05",
				"tec06",
				"tec99",
				"tec13",
				"tec99",
				"tec99",
				"tec07",

				"tec99",
				"tec08",
				"",
				"tec14",
				"",
				"",
				"tec09",
				"tec10",
				"tec11",
				"",
				"",
				"" };
		// title text key for each step
		String[] hints1 = new String[] { "tectitle01",
				"tectitle01",
				"tectitle01",
				"tectitle02",
				"tectitle03",
				"tectitle04",
				"tectitle03",
				"tectitle04",
				"tectitle04",
				"tectitle05",
				"tectitle05",
				"tectitle99",
				"tectitle05",
				"tec04",
				"tec05",
				"",
				"",
				"",
				"tectitle06",
				"",
				"",
				"",
				"tectitle06"
				};
		// Item names follow the composite loaded in buildStep: tip steps read the "tectishi"
		// items, info steps the "tecinfo" and "tec" items.
		switch (currentStep) {
		case 0:
		case 2:
		case 7:
		case 10:
		case 14:
		case 17:
		case 19: {
			Label ziti = (Label) tipActor.getItem("tectishiziti");
			Localization.setLabelText(ziti, hints[currentStep], true);
			// The flag lives on the font's data, so every label drawn with this same font gets
			// color markup parsing.
			ziti.getStyle().font.getData().markupEnabled = true;
			CompositeActor knows = (CompositeActor) tipActor.getItem("tectishiknows");
			Localization.setLabelText((Label) knows.getItem("tectishiknow01"), "know", false);
			Localization.setLabelText((Label) knows.getItem("tectishiknow02"), "know", false);
			// Clearing first leaves exactly one confirm listener on the button group.
			knows.clearListeners();
			knows.addListener(new TipKnowListener());
			break;
		}
		case 1:
		case 3:
		case 4:
		case 5:
		case 12:
		case 18: {

			Label ziti = (Label) tipActor.getItem("tecinfoziti");
			ziti.getStyle().font.getData().markupEnabled = true;
			Localization.setLabelText(ziti, hints[currentStep], true);
			ziti.setTouchable(Touchable.disabled);
			Localization.setLabelText((Label) tipActor.getItem("tectitleziti"), hints1[currentStep], true);
			Image pic = (Image) tipActor.getItem("tecpic");
			// texture index of the picture shown for each step
			int[] picPos = { 2, 2, 2, 3, 4, 5, 4, 5, 5, 6, 6, 2, 6, 2, 2, 2, 4, 2, 7, 2, 2, 2, 7 };
			Texture texture = GameApp.instance.getUiScreen().textures[picPos[currentStep]];
			TextureRegion tr = new TextureRegion(texture);
			pic.setDrawable(new TextureRegionDrawable(tr));

			CompositeActor knows = (CompositeActor) tipActor.getItem("tecinfoknows");
			Localization.setLabelText((Label) knows.getItem("tecknow01"), "know", false);
			Localization.setLabelText((Label) knows.getItem("tecknow02"), "know", false);
			knows.clearListeners();
			knows.addListener(new InfoKnowListener());
			break;
		}
		case 6:
		case 8:
		case 9:
		case 11:
		case 13:
		case 15:
		case 16:
		case 20:
		case 21:
			// Scene steps drop the dim layer and any panel, leaving an empty but visible group
			// until dismissStep or completeStep ends them.
			tutorialGroup.clear();
			break;

		default:
			break;
		}
	}

	/**
	 * Index -1 matches whatever step is active; otherwise index must equal currentStep. Hiding and
	 * then completing runs the same follow-up as a tap.
	 */
	public static void dismissStep(int index) {
		if (active && (currentStep == index || index == -1) && tutorialGroup != null) {
			tutorialGroup.setVisible(false);
			completeStep(currentStep);
		}
	}
}
