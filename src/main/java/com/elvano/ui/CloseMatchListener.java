/*
 * When a result-screen control is released, hides the pay view through the screen's hidePayGood
 * and then plays sound 26.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class CloseMatchListener extends InputListener {
    final ResultScreen screen;

    CloseMatchListener(final ResultScreen resultScreen) {
        super();
        screen = resultScreen;
    }

    /**
     * Claiming the touch here is what lets touchUp fire at all.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        // The pay view is hidden before the sound plays and before the base InputListener handler
        // runs.
        screen.hidePayGood();
        GameApp.instance.getSoundManager().playSound(26);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
