/*
 * Touch listener that PersonalScreen attaches to its "fanhui" item; releasing it plays sound 25
 * and switches the app to the shop.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class BackListener2 extends InputListener {
	final PersonalScreen outer;

	BackListener2(PersonalScreen ps) {
		outer = ps;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int buttonb) {
		// Returning true claims the touch, so scene2d sends the later touchUp to this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int buttonb) {
		super.touchUp(event, x, y, pointer, buttonb);
		GameApp.instance.getSoundManager().playSound(25); 
		GameApp.instance.showShop();
	}
}
