/*
 * When run, completes tutorial step 6 and then sets the board's role state to 2, in that order.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect6ThenShowRunnable implements Runnable {
    final GameStage board;

    PlayEffect6ThenShowRunnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(6);
        board.updateRoleState(2);
    }
}
