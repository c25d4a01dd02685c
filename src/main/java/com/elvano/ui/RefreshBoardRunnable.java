/*
 * When run, calls hideExpEffect on the board, the counterpart of the showExpEffect calls made
 * elsewhere.
 */
package com.elvano.ui;

class RefreshBoardRunnable implements Runnable {
    final GameStage board;

    RefreshBoardRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        board.hideExpEffect();
    }
}
