/*
 * When run, marks tutorial step 11 complete through TutorialGuide.completeStep and leaves the
 * board unchanged.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect11Runnable implements Runnable {
    final GameStage board;

    PlayEffect11Runnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(11);
    }
}
