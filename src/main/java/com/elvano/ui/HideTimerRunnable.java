/*
 * When run, clears the home screen's help flag, hides its help group and then calls
 * disposeTecTextures.
 */
package com.elvano.ui;

class HideTimerRunnable implements Runnable {
    final HomeScreen panel;

    HideTimerRunnable(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.helpShown = false;
        this.panel.helpGroup.setVisible(false);
        this.panel.disposeTecTextures();
    }
}
