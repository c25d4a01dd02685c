/*
 * When run, shows the board's experience effect with 0.1f, a tenth of the 1.0f that
 * FinishRoundRunnable passes.
 */
package com.elvano.ui;

class ZoomBoardRunnable implements Runnable {
    final GameStage board;

    ZoomBoardRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        board.showExpEffect(0.1f);
    }
}
