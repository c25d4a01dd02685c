/*
 * Opens the skin panel for one monster: the skin list is fetched by 1-based monster id, the worn
 * skin is located in it, and only then is the panel shown.
 */
package com.elvano.ui;

import com.elvano.battle.Item;
import com.elvano.game.GameApp;

import java.util.ArrayList;

class MonsterSkinListener extends MonsterTapListener {
    final int monsterId;

    MonsterSkinListener(MonsterStage host, int monsterId) {
        super(host);
        this.monsterId = monsterId;
    }

    @Override
    void tap() {
        // The 1-based id maps to a 0-based group, so monsterId 1 reads skin group 0.
        ArrayList<Item> skins = GameApp.instance.getDataModel().getSkinGroups().get(monsterId - 1);
        // the panel opens on the skin the monster wears
        host.findWornSkin(skins);
        host.openSkinPanel(monsterId, skins);
    }
}
