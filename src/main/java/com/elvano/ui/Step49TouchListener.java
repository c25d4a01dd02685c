/*
 * When a result-screen control is released, plays sound 25, records SDK event "step49" and
 * switches to the shop. This is the same path as BackMatchListener, with the event added.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class Step49TouchListener extends InputListener {
    final ResultScreen screen;

    Step49TouchListener(final ResultScreen resultScreen) {
        super();
        screen = resultScreen;
    }

    /**
     * Returning true claims the touch so that touchUp fires.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);

        GameApp.instance.soundManager.playSound(25);

        GameApp.sdk.addEvent("step49");
        GameApp.instance.showShop();
    }
}
