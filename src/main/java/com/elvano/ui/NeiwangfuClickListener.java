/*
 * Handles taps on the "neiwangfu" item. When the scene is not busy, it marks it busy, records the
 * SDK event "step21" and opens server index 0; while busy, a tap only plays sound 26.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class NeiwangfuClickListener extends InputListener {
    final LoginScene screen;
    NeiwangfuClickListener(LoginScene screen) { this.screen = screen; }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Claiming the touch is what makes scene2d deliver touchUp here.
        return true;
    }
    /** 选择服务器. */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(26);
        if (!screen.busy) {
            screen.setBusy(true);
            GameApp.instance.sdk.addEvent("step21");
            screen.openGame(0);
        }
    }
}
