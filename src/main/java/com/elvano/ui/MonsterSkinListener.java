package com.elvano.ui;

import com.elvano.game.GameApp;

class MonsterSkinListener extends MonsterTapListener {
    final int monsterId;

    MonsterSkinListener(MonsterStage host, int monsterId) {
        super(host);
        this.monsterId = monsterId;
    }

    @Override
    void tap() {
        host.openSkinPanel(monsterId, GameApp.instance.getDataModel().getSkinGroups().get(monsterId - 1));
    }
}
