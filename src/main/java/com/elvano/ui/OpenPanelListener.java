/*
 * Hides the HomeScreen mission panel on release, after playing sound 25. touchDown always returns
 * true, which scene2d requires before it delivers touchUp to this listener.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class OpenPanelListener extends InputListener {
	final HomeScreen panel;

	OpenPanelListener(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		GameApp.instance.getSoundManager().playSound(25);
		panel.hideMission();
		super.touchUp(event, x, y, pointer, button);
	}
}
