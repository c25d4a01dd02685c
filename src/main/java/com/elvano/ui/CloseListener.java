/*
 * Closes the skin panel of a MonsterStage. On release it calls hideSkinClear and plays sound 26,
 * and touchDown always returns true so that scene2d delivers the release to this listener.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class CloseListener extends InputListener {
	final MonsterStage host;

	CloseListener(MonsterStage host) {
		this.host = host;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		host.hideSkinClear();
		GameApp.instance.getSoundManager().playSound(26);
		super.touchUp(event, x, y, pointer, button);
	}
}
