package com.elvano.ui;

import com.elvano.data.GameData2;
import com.elvano.game.GameApp;

class LockedClickListener extends MonsterTapListener {
    LockedClickListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        // The lock layer (a priced skin to unlock) opens the unlock panel; the select layer wears the skin.
        int skinId = GameApp.instance.getDataModel().getSkinGroups().get(host.monsterIndex - 1).get(host.selectedIndex).getTypeId();
        int price = GameData2.skinInts[skinId - 1][6];
        if (host.skinUnlockable && price > 0) {
            host.showUnlockPanel(skinId, price);
        } else if (!host.skinUnlockable) {
            host.changeSkin(host.monsterIndex, skinId);
        }
    }
}
