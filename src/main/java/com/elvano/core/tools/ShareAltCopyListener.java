/*
 * When released, plays sound 26 and puts PopupHelper.shareLink on the clipboard through the SDK;
 * the shareAlt popup stays open.
 */
package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ShareAltCopyListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        com.elvano.game.GameApp.instance.getSoundManager().playSound(26);
        com.elvano.game.GameApp.sdk.setClipboard(PopupHelper.shareLink);
    }
}
