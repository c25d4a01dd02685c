/*
 * When a result-screen control is released, plays sound 25 and opens PopupHelper's share popup.
 * The popup is given the mail screen together with the result screen's sceneLoader and payTable.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;

class OpenPanelListener2 extends InputListener {
    final ResultScreen screen;

    OpenPanelListener2(final ResultScreen resultScreen) {
        super();
        screen = resultScreen;
    }

    /**
     * Claiming the touch here is what lets touchUp run.
     */
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);

        GameApp.instance.soundManager.playSound(25);
        PopupHelper.showShareAlt(GameApp.instance.getMailScreen(), screen.sceneLoader, screen.payTable);
    }
}
