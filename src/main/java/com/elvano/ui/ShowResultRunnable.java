/*
 * When run, applies setRoleSkill with 3 to the board's player, whereas ShowTipRunnable targets
 * currentRole.
 */
package com.elvano.ui;

class ShowResultRunnable implements Runnable {
    final GameStage board;

    ShowResultRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        board.setRoleSkill(board.getPlayer(), 3);
    }
}
