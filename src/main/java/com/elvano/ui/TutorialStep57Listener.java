package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Tutorial button on the HomeScreen. On release it plays sound 26, reports the step57 event to
 * GameApp.sdk and calls the panel's renderEffects. Touches are refused while the mail panel is
 * open.
 */
class TutorialStep57Listener extends InputListener {
	final HomeScreen panel;

	TutorialStep57Listener(HomeScreen panel) {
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
		GameApp.sdk.addEvent("step57");
		panel.renderEffects();
	}
}
