/*
 * Handles taps on one mission's button in the HomeScreen mission list. Pressing shrinks the button
 * to 0.76 and releasing restores it to 0.80. Depending on the mission's rage value, the release
 * then claims the reward from the server, jumps to the screen that completes the mission, or does
 * nothing.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.battle.UnitStats;
import com.elvano.core.handler.Logger;
import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;
import com.elvano.net.NetWorker;

import renvotra.Game;

class MissionButtonListener extends InputListener {
	final HomeScreen host;
	final CompositeActor button;
	final UnitStats mission;

	MissionButtonListener(HomeScreen host, CompositeActor button, UnitStats mission) {
		this.host = host;
		this.button = button;
		this.mission = mission;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setScale(.76f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		this.button.setScale(.80f);
		// Rage 1 is the claim path. Nothing is sent while luck is below defense. Because enabled
		// is set before the request is sent, a repeat tap on the same mission cannot send a second
		// request.
		if (mission.getRage() == 1) {
			GameApp.instance.getSoundManager().playSound(26);
			if (mission.getLuck() < mission.getDefense()) {
				Logger.debug("missionbutton  当前进度小于需要完成数目 有问题！");
			} else if (mission.isEnabled()) {
				Logger.debug("missionbutton 发送中");
			} else {
				mission.setEnabled(true);
				Game.oCLIENT_MSG_TASK_REWARD_REQ.Builder req = Game.oCLIENT_MSG_TASK_REWARD_REQ.newBuilder();
				req.setUniqueid(mission.getStartTime());
				NetWorker.getInstance().sendMessage(req);
			}
		} else if (mission.getRage() == 0) {
			GameApp.instance.getSoundManager().playSound(26);
			// The mission panel is hidden before the jump. Dodge values 1 to 4 open sign, share,
			// equip or guide, and any other value only hides the panel.
			host.hideMission();
			switch (mission.getDodge()) {
				case 1:
					host.showSign();
					break;
				case 2:
					PopupHelper.showShare(GameApp.instance.getShopScreen(), host.sceneLoader, host.panelLayer);
					break;
				case 3:
					GameApp.instance.showEquip();
					break;
				case 4:
					GameApp.instance.showGuide();
					break;
			}
		} else if (mission.getRage() == 2) {

		}
	}
}
