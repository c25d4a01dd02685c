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
        // The target is 1000 units right of the current x at the same y, reached over 1.5 seconds;
        // x 200 moves to 1200.
        final MoveToAction action = Actions.moveTo(board.currentRole.getActor().getX() + 1000.0f, board.currentRole.getActor().getY(), 1.5f);
        board.currentRole.getModel().setDirection(1);
        board.currentRole.getActor().setDirection(board.currentRole.getModel().getDirection());
        board.currentRole.getActor().setAnimation(0, "run", true);
        // Cancels running actions so an earlier move cannot fight this one.
        board.currentRole.getActor().clearActions();
        board.currentRole.getActor().addAction(action);
    }
}
