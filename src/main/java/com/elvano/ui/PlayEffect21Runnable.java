/*
 * When run, marks tutorial step 21 complete through TutorialGuide.completeStep and leaves the
 * board unchanged.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect21Runnable implements Runnable {
    final GameStage board;

    PlayEffect21Runnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(21);
    }
}
