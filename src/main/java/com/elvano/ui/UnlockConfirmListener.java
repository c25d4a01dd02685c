/*
 * Confirming an unlock hides the panel, then buys the skin whose id was bound when the listener
 * was created.
 */
package com.elvano.ui;

class UnlockConfirmListener extends MonsterTapListener {
    final int skinId;

    UnlockConfirmListener(MonsterStage host, int skinId) {
        super(host);
        this.skinId = skinId;
    }

    @Override
    void tap() {
        host.hideUnlockPanel();
        host.buySkin(skinId);
    }
}
