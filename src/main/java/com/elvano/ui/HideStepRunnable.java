/*
 * Hides the local player's sparkle at index - 1, so index is 1-based, then removes that bundle's
 * own hit action.
 */
package com.elvano.ui;

class HideStepRunnable implements Runnable {
    final BattleHud screen;    // 父类持有者
    final int index;	// 序列号
	
    HideStepRunnable(BattleHud screen, int index){
		this.screen = screen;
		this.index = index;
	}

	@Override
	public void run() {
		screen.local_player.getBundle().getSparkle(index - 1).setVisible(false);
        screen.local_player.getBundle().removeAction(screen.local_player.getBundle().getHitAction());
	}
}
