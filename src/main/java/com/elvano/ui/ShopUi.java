/*
 * Builds the role-creation screen from three library composites over the main background and
 * routes three taps: the dice draws a random name, the name field opens the platform text prompt,
 * and ok validates the current name before showing a popup or sending it. The stored name is the
 * one piece of state. setName keeps it and the label in step, and onShow resets it to a fresh
 * random draw each time the stage appears.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.ServerMessageHandler;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;

/**
 * Create-role stage: a name (typed, or drawn from name.csv + name1.csv), checked for length and
 * filter words, then sent as CREATE_PLAYER_REQ.
 */
public class ShopUi extends BaseStage {
	/**
	 * checkName treats both bounds as inclusive, so names of 2 and 12 characters pass and names of
	 * 1 and 13 fail with code 1.
	 */
	public static final int NAME_MIN = 2;
	public static final int NAME_MAX = 12;
	SceneLoader sceneLoader;
	public CompositeActor centerPanel;
	public CompositeActor upperPanel;
	public Image background;
	CompositeActor diceActor;
	/**
	 * The field starts empty, so pressing ok before onShow or setName has run fails the length
	 * check with code 1.
	 */
	String name = "";

	public ShopUi(SceneLoader sl, Viewport vp, Batch batch) {
		super(GameApp.defaultViewport, batch);
		sceneLoader = sl;
		background = new Image(GameApp.instance.getDataModel().mainBgTexture);
		addActor(background);
		upperPanel = new CompositeActor(sl.loadVoFromLibrary("createrole_s"), sl.getRm());
		centerPanel = new CompositeActor(sl.loadVoFromLibrary("createrole_z"), sl.getRm());
		diceActor = new CompositeActor(sl.loadVoFromLibrary("createrole_shaizi"), sl.getRm());
		// Actors draw in the order they are added: background first, then the upper panel, the
		// centre panel and the dice on top.
		addActor(upperPanel);
		addActor(centerPanel);
		addActor(diceActor);
		// Each dice tap replaces whatever was typed with a new random draw.
		diceActor.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) {
				GameApp.instance.getSoundManager().playSound(26);
				setName(randomName());
			}
		});
		centerPanel.getItem("name").addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) {
				// The prompt is prefilled with the current name, so the player edits it rather
				// than retyping.
				Gdx.input.getTextInput(new Input.TextInputListener() {
					public void input(final String text) {
						// The platform may call input off the render thread, so the trim and label
						// update are posted back to that thread; cancelling leaves the name
						// unchanged.
						Gdx.app.postRunnable(new Runnable() { public void run() { setName(text.trim()); } });
					}
					public void canceled() { }
				}, "", name, "");
			}
		});
		centerPanel.getItem("ok").addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) {
				GameApp.instance.getSoundManager().playSound(26);
				// Validation reads the stored name, not the label text, which is why every change
				// goes through setName.
				int problem = checkName(name);
				if (problem != 0) PopupHelper.showSensitiveWord(sceneLoader, ShopUi.this, problem);
				else ServerMessageHandler.createPlayer(name);
			}
		});
	}

	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}

	public void onShow() {
		Localization.setLabelText((Label) upperPanel.getItem("title"), "创建角色", false);
		Localization.setLabelText((Label) ((CompositeActor) centerPanel.getItem("ok")).getItem("ok01"), "yes01", false);
		// Each time the stage is shown, a fresh draw replaces any earlier name.
		setName(randomName());
	}

	public void afterDraw() {
	}

	public void setAnchorPosition(float x, float y) {
		// Only the dice moves; the panels keep their positions.
		diceActor.setPosition(x, y);
	}

	void setName(String n) {
		name = n;
		((Label) centerPanel.getItem("name")).setText(n);
	}

	/** a first part from name.csv and a second from name1.csv */
	public static String randomName() {
		// MathUtils.random(n) includes n, so length - 1 reaches every valid index. A null or empty
		// list adds an empty part, and if both lists are empty the result is an empty name that
		// checkName rejects with 1.
		String[] a = Localization.nameList, b = Localization.nameAlt;
		return (a == null || a.length == 0 ? "" : a[MathUtils.random(a.length - 1)])
				+ (b == null || b.length == 0 ? "" : b[MathUtils.random(b.length - 1)]);
	}

	/** 0 = fine, 1 = too short or too long, 3 = holds a filter word (the codes of showSensitiveWord) */
	public static int checkName(String n) {
		// A null name counts as a length failure.
		if (n == null || n.length() < NAME_MIN || n.length() > NAME_MAX) return 1;
		// Empty filter words are skipped because every string contains the empty string, so every
		// name would be rejected. The first match returns at once, and a name holding any listed
		// word gets 3.
		if (Localization.filterWords != null)
			for (String w : Localization.filterWords)
				if (w != null && !w.isEmpty() && n.contains(w)) return 3;
		return 0;
	}

	@Override
	public void dispose() {
	}
}
