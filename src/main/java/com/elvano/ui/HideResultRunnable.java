/*
 * Closes the result screen's pay view, clearing payShowing and hiding payGroup together so the
 * flag and the visibility stay in step.
 */
package com.elvano.ui;

class HideResultRunnable implements Runnable {
    final ResultScreen screen;

    HideResultRunnable(final ResultScreen resultScreen) {
        screen = resultScreen;
    }

    @Override
    public void run() {
        screen.payShowing = false;
        screen.payGroup.setVisible(false);
    }
}
