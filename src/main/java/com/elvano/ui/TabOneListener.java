package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.battle.UnitStats;
import com.elvano.game.GameApp;

import java.util.ArrayList;

/**
 * Switches the HomeScreen mission list to daily-task group 1 and swaps which of the two tab
 * buttons is visible.
 */
class TabOneListener extends InputListener {
	final HomeScreen host;
	final CompositeActor tabOneButton;
	final CompositeActor tabTwoButton;

	TabOneListener(HomeScreen host, CompositeActor tabOneButton, CompositeActor tabTwoButton) {
		this.host = host;
		this.tabOneButton = tabOneButton;
		this.tabTwoButton = tabTwoButton;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// TabTwoListener makes the opposite swap, so after either tap exactly one of the two
		// buttons is visible.
		tabOneButton.setVisible(false);
		tabTwoButton.setVisible(true);
		// The list is fetched anew on every tap and handed to fillMissionList. Group 1 here
		// corresponds to group 2 in TabTwoListener.
		ArrayList<UnitStats> list = GameApp.instance.getDataManager().getExtraInfo().getDailyTasks(1);
		host.fillMissionList(list);
		super.touchUp(event, x, y, pointer, button);
	}
}
