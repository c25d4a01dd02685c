/*
 * On its first act call, removes its label from the menu screen's top layer and returns true.
 * Returning true marks the action finished after that single call.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elvano.game.GameApp;

class RemoveLabelAction extends Action {
    final BattleStage screen;    // 父类持有者
    final Label label;
    RemoveLabelAction(BattleStage screen, Label label){
		this.screen = screen;
		this.label = label;
	}

	@Override
	public boolean act(float delta) {
		GameApp.instance.getMenuScreen().getTopLayer().removeActor(label);
		return true;
	}
}
