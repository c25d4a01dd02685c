package com.elvano.ui;

/** Marks the emote bar closed, so the next icon tap opens it again. */
class HideTabsRunnable implements Runnable {
    final BattleHud owner;

    HideTabsRunnable(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.is_tab_opened = false;
    }
}
