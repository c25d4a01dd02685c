/*
 * Steps the skin panel's selection one skin to the right within the current monster's skin group.
 */
package com.elvano.ui;

import com.elvano.battle.Item;
import com.elvano.game.GameApp;

import java.util.ArrayList;

class SkinRightListener extends MonsterTapListener {
    SkinRightListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        ArrayList<Item> skins = GameApp.instance.getDataModel().getSkinGroups().get(host.monsterIndex - 1);
        // With 4 skins the last index is 3, so a tap at index 3 does nothing and the list never
        // wraps back to the start.
        if (host.selectedIndex < skins.size() - 1) {
            // a locked skin (status 3) can be unlocked; "choose" then opens the unlock panel
            host.setSelection(host.selectedIndex + 1, host.monsterIndex, true, skins.get(host.selectedIndex + 1).getRarity() == 3);
            // The panel is refreshed after the selection so that it reflects the new index and
            // lock state.
            host.refreshSkinPanel(host.monsterIndex, skins, true);
        }
    }
}
