/*
 * Steps the skin panel's selection one skin to the left within the current monster's skin group.
 */
package com.elvano.ui;

import com.elvano.battle.Item;
import com.elvano.game.GameApp;

import java.util.ArrayList;

class SkinLeftListener extends MonsterTapListener {
    SkinLeftListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        ArrayList<Item> skins = GameApp.instance.getDataModel().getSkinGroups().get(host.monsterIndex - 1);
        // At index 0 nothing happens, so the list does not wrap, and index 2 moves to 1.
        if (host.selectedIndex > 0) {
            // The last argument is true when the newly selected skin has rarity 3.
            host.setSelection(host.selectedIndex - 1, host.monsterIndex, true, skins.get(host.selectedIndex - 1).getRarity() == 3);
            // The panel is refreshed after the selection changes so that it shows the new index.
            host.refreshSkinPanel(host.monsterIndex, skins, true);
        }
    }
}
