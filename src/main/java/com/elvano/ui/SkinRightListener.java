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
        if (host.selectedIndex < skins.size() - 1) {
            host.selectedIndex++;
            host.refreshSkinPanel(host.monsterIndex, skins, true);
        }
    }
}
