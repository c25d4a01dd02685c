/*
 * Hides the target's sparkle at index - 1, so index is 1-based. Then removes from the target's
 * bundle the hit action taken from the local player's bundle.
 */
package com.elvano.ui;

import com.elvano.battle.PlayerState;

class HideStepOnTargetRunnable implements Runnable {
    final BattleHud screen;    // 父类持有者
    final PlayerState playerState;	// 目标角色
    final int index;	// 序列号
	
    HideStepOnTargetRunnable(BattleHud screen, PlayerState playerState, int index){
		this.screen = screen;
        this.playerState = playerState;
		this.index = index;
	}

	@Override
	public void run() {
        playerState.getBundle().getSparkle(index - 1).setVisible(false);
        playerState.getBundle().removeAction(screen.local_player.getBundle().getHitAction());
	}
}
