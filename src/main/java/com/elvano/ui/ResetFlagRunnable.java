package com.elvano.ui;

class ResetFlagRunnable implements Runnable {

    final BaseScreen screen;

    ResetFlagRunnable(final BaseScreen baseScreen) {
        screen = baseScreen;
    }

    /**
     * Sets screen.locked to false when run; nothing here sets it back.
     */
    @Override
    public void run() {
        screen.locked = false;
    }
}
