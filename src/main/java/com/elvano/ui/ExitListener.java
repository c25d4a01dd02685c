/*
 * Listener for an exit control on the ranking screen: when the touch is released it plays sound 25
 * and switches the app to the shop through GameApp.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class ExitListener extends InputListener {

	final RankingScreen owner;

	/**
	 * 构造方法
	 * 
	 * @param owner
	 *            所属的RankingScreen对象
	 */
	ExitListener(RankingScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Returning true claims the touch, which scene2d needs before it will deliver the matching
		// touchUp to this listener.
		return true;
	}

	/**
	 * touchUp事件->播放音效->返回商店
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		GameApp.instance.getSoundManager().playSound(25);
		GameApp.instance.showShop();
	}

}
