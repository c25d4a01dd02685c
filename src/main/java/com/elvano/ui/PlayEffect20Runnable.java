/*
 * When run, marks tutorial step 20 complete through TutorialGuide.completeStep and leaves the
 * board unchanged.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect20Runnable implements Runnable {
    final GameStage board;

    PlayEffect20Runnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(20);
    }
}
