/*
 * On tap, hides the clear tip on the host MonsterStage.
 */
package com.elvano.ui;

class ClearExitListener extends MonsterTapListener {
    ClearExitListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        host.hideClearTip();
    }
}
