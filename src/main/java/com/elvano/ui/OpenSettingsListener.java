package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/**
 * Opens the shop screen when the MonsterStage button is released, playing sound 25. touchDown
 * always accepts the touch so that scene2d delivers the matching touchUp.
 */
class OpenSettingsListener extends InputListener {
	final MonsterStage host;

	OpenSettingsListener(MonsterStage host) {
		this.host = host;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		GameApp.instance.getSoundManager().playSound(25);
		GameApp.instance.showShop();
	}
}
