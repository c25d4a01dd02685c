/*
 * When run, applies setRoleSkill with 3 to the board's currentRole rather than to its player.
 */
package com.elvano.ui;

class ShowTipRunnable implements Runnable {
    final GameStage board;

    ShowTipRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        board.setRoleSkill(board.currentRole, 3);
    }
}
