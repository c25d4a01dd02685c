/*
 * Closes the skin panel when its exit control is tapped, with the shared click sound.
 */
package com.elvano.ui;

class SkinExitListener extends MonsterTapListener {
    SkinExitListener(MonsterStage host) {
        super(host);
    }

    @Override
    void tap() {
        host.hideSkinPanel();
    }
}
