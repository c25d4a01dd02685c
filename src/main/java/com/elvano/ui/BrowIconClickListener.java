/*
 * An input listener for the emote icon that toggles its BattleHud's emote tabs on each completed
 * touch, choosing the action by the hud's is_tab_opened flag. It only reads that flag; changing it
 * is left to the hud's own methods.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/** The emote icon: opens the emote tabs, or slides them away when open. */
class BrowIconClickListener extends InputListener {
    final BattleHud owner;

    BrowIconClickListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, which libGDX requires before it delivers touchUp to
        // this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (owner.is_tab_opened) {
            owner.animateTabs();
        } else {
            owner.showTabs();
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
