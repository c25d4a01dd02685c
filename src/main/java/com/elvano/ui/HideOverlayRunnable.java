/*
 * When run, clears the home screen's sign flag, hides its sign group and refreshes the sign badge
 * to match the closed state.
 */
package com.elvano.ui;

class HideOverlayRunnable implements Runnable {
    final HomeScreen panel;

    HideOverlayRunnable(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.signShown = false;
        this.panel.signGroup.setVisible(false);
        this.panel.refreshSignBadge();
    }
}
