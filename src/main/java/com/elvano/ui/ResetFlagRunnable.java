package com.elvano.ui;

class ResetFlagRunnable implements Runnable {

    final BattleHud screen;

    ResetFlagRunnable(final BattleHud baseScreen) {
        screen = baseScreen;
    }

    /**
     * Sets screen.suppressMsg to false when run; nothing here sets it back.
     */
    @Override
    public void run() {
        screen.suppressMsg = false;
    }
}
