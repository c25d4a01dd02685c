/*
 * When run, makes the board's current role run off to the right: to x plus 1000 at the same y over
 * 1.5 seconds, facing 1, with the "run" animation looping on track 0.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

class MoveOutRunnable implements Runnable {
    final GameStage board;

    MoveOutRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        // The target is read from the bundle's position at run time; for example, a bundle at x
        // 200 ends at 1200.
        final MoveToAction action = Actions.moveTo(board.currentRole.getBundle().getX() + 1000.0f, board.currentRole.getBundle().getY(), 1.5f);
        board.currentRole.getMotion().setFacing(1);
        board.currentRole.getBundle().setFacing(board.currentRole.getMotion().getFacing());
        board.currentRole.getBundle().setAnimation(0, "run", true);
        // Clearing first ensures no earlier action on the bundle runs alongside this move.
        board.currentRole.getBundle().clearActions();
        board.currentRole.getBundle().addAction(action);
    }
}
