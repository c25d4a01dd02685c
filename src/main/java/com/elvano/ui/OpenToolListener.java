package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;

/**
 * Opens the share popup from a HomeScreen button and plays sound 26 on release.
 */
class OpenToolListener extends InputListener {
	final HomeScreen panel;

	OpenToolListener(HomeScreen panel) {
		this.panel = panel;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// While the mail panel is open the touch is refused, so scene2d sends no touchUp and the
		// popup cannot open then.
		return !panel.mailOpen;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		GameApp.instance.getSoundManager().playSound(26);
		// This opens the share popup inside the host's panelLayer.
		PopupHelper.showShare(GameApp.instance.getShopScreen(), panel.sceneLoader, panel.panelLayer);
	}
}
