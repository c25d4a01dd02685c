/*
 * Closes the skin unlock panel when its close control is tapped.
 */
package com.elvano.ui;

class UnlockCloseListener extends MonsterTapListener {
    UnlockCloseListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        host.hideUnlockPanel();
    }
}
