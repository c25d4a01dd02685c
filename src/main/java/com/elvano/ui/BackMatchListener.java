/*
 * Handles a tap on the match panel's back item. Once the touch is released it plays sound 25 and
 * switches the app to the shop view.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class BackMatchListener extends InputListener {
    final MatchSelectPanel panel;

    BackMatchListener(final MatchSelectPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Returning true claims the touch; without that, scene2d would not deliver the matching
     * touchUp.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(25);
        GameApp.instance.showShop();
    }
}
