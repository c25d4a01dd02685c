/*
 * When run, upgrades the board's role and then shows the experience effect with 1.0f, where
 * ZoomBoardRunnable passes 0.1f.
 */
package com.elvano.ui;

class FinishRoundRunnable implements Runnable {
    final GameStage board;

    FinishRoundRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        board.upgradeRole();
        board.showExpEffect(1.0f);
    }
}
