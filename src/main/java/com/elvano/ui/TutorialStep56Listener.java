package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Tutorial button on the HomeScreen. On release it plays sound 26, reports step56 to GameApp.sdk
 * and opens the mail panel with the current Gdx.graphics screen width. Touches are refused while
 * mail is open.
 */
class TutorialStep56Listener extends InputListener {
	final HomeScreen panel;

	TutorialStep56Listener(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return !panel.mailOpen;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		GameApp.instance.getSoundManager().playSound(26);
		GameApp.sdk.addEvent("step56");
		panel.openMailPanel(Gdx.graphics.getWidth());
	}
}
