/*
 * Tapping a monster entry plays that monster's idle animation, turning the 1-based monster id into
 * a 0-based index.
 */
package com.elvano.ui;

class MonsterItemListener extends MonsterTapListener {
    final int monsterId;

    MonsterItemListener(MonsterStage host, int monsterId) {
        super(host);
        this.monsterId = monsterId;
    }

    @Override
    void tap() {
        host.playIdleAnim(monsterId - 1);
    }
}
