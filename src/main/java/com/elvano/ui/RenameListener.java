/*
 * Touch listener that PersonalScreen attaches to its "personal_gaiming" item; releasing it plays
 * sound 26 and calls GameApp's showTask.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class RenameListener extends InputListener {
	final PersonalScreen outer;

	RenameListener(PersonalScreen ps) {
		outer = ps;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int buttonb) {
		// Returning true claims the touch so that touchUp is delivered to this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int buttonb) {
		super.touchUp(event, x, y, pointer, buttonb);
		GameApp.instance.getSoundManager().playSound(26); 
		GameApp.instance.showTask();
	}

}
