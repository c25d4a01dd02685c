package com.elvano.ui;

import com.elvano.game.GameApp;

class SkinLeftListener extends MonsterTapListener {
    SkinLeftListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        if (host.selectedIndex > 0) {
            host.selectedIndex--;
            host.refreshSkinPanel(host.monsterIndex, GameApp.instance.getDataModel().getSkinGroups().get(host.monsterIndex - 1), true);
        }
    }
}
