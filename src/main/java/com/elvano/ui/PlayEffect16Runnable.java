/*
 * When run, marks tutorial step 16 complete through TutorialGuide.completeStep and leaves the
 * board unchanged.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect16Runnable implements Runnable {
    final GameStage board;

    PlayEffect16Runnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(16);
    }
}
