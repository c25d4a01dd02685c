/*
 * When run, completes tutorial step 13 and then sets the board's role state to 2, in that order.
 */
package com.elvano.ui;

import com.elvano.game.TutorialGuide;

class PlayEffect13ThenShowRunnable implements Runnable {
    final GameStage board;

    PlayEffect13ThenShowRunnable(final GameStage gameStage) {
        super();
        board = gameStage;
    }

    @Override
    public void run() {
        TutorialGuide.completeStep(13);
        board.updateRoleState(2);
    }
}
