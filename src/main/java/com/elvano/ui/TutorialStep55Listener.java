package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Tutorial button on the HomeScreen. On release it plays sound 26, opens the bag screen and then
 * reports the step55 event to GameApp.sdk. Touches are refused while the mail panel is open.
 */
class TutorialStep55Listener extends InputListener {
	final HomeScreen panel;

	TutorialStep55Listener(HomeScreen panel) {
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
		GameApp.instance.showBag();
		GameApp.sdk.addEvent("step55");
	}
}
