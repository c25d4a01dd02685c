package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Tutorial button on the HomeScreen. On release it plays sound 26, reports the step51 event to
 * GameApp.sdk and opens the guide screen. Touches are refused while the mail panel is open.
 */
class TutorialStep51Listener extends InputListener {
	final HomeScreen panel;

	TutorialStep51Listener(HomeScreen panel) {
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
		GameApp.sdk.addEvent("step51");
		GameApp.instance.showGuide();
	}
}
