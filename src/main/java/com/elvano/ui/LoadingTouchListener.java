/*
 * touchDown returns true so the same actor receives the matching touchUp. Each release then opens
 * the shop through the app instance.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class LoadingTouchListener extends InputListener {
    final LoadingScreen2 screen;    // 父类持有者
	LoadingTouchListener(LoadingScreen2 screen){
		this.screen = screen;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true; //從touchDown攔截
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		  super.touchUp(event, x, y, pointer, button);
		  GameApp.instance.showShop();
	}
}
