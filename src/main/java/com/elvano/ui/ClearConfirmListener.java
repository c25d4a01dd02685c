/*
 * On tap, closes the skin clear prompt on the host MonsterStage, then buys the skin id given at
 * construction.
 */
package com.elvano.ui;

class ClearConfirmListener extends MonsterTapListener {
    final int skinId;

    ClearConfirmListener(MonsterStage host, int skinId) {
        super(host);
        this.skinId = skinId;
    }

    @Override
    void tap() {
        host.hideSkinClear();
        host.buySkin(skinId);
    }
}
