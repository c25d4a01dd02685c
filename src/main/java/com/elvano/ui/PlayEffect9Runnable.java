/*
 * When run, marks tutorial step 9 complete through TutorialGuide.completeStep and leaves the board
 * unchanged.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect9Runnable implements Runnable {
    final GameStage board;

    PlayEffect9Runnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(9);
    }
}
