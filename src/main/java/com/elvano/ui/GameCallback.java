/*
 * Task callback that reports itself available only while the home screen's mail panel is closed.
 * When executed it plays a sound, calls showEquip and reports step29.
 */
package com.elvano.ui;

import com.elvano.core.tools.TaskCallback;
import com.elvano.game.GameApp;

class GameCallback implements TaskCallback {
    final HomeScreen panel;

    GameCallback(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean isAvailable() {
        return !this.panel.mailOpen;
    }

    @Override
    public void execute() {
        GameApp.instance.getSoundManager().playSound(49);
        GameApp.instance.showEquip();
        GameApp.sdk.addEvent("step29");
    }
}
