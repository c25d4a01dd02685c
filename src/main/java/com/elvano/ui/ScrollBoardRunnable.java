/*
 * When run, acts on the app's UI screen rather than the stored board: it places that screen's
 * player at (-300, 0), then calls addItemAtOrigin with 3.
 */
package com.elvano.ui;

import com.elvano.game.GameApp;

class ScrollBoardRunnable implements Runnable {
    final GameStage board;

    ScrollBoardRunnable(final GameStage gameStage) {
        board = gameStage;
    }

    @Override
    public void run() {
        GameApp.instance.getUiScreen().setRolePosition(GameApp.instance.getUiScreen().getPlayer(), -300.0f, 0.0f);
        GameApp.instance.getUiScreen().addItemAtOrigin(3);
    }
}
