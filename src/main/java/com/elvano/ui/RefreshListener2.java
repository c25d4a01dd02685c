package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Hides the HomeScreen pay panel and plays sound 26 on release. touchDown always returns true so
 * that this listener receives the touchUp.
 */
class RefreshListener2 extends InputListener {
	final HomeScreen panel;

	RefreshListener2(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		panel.hidePay();
		GameApp.instance.getSoundManager().playSound(26);
		super.touchUp(event, x, y, pointer, button);
	}
}
