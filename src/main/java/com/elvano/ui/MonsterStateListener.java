/*
 * Acts on a monster card tap according to its ownership state, either buying through the stage or
 * asking the server to select the monster; a card already in battle ignores taps.
 */
package com.elvano.ui;

import com.elvano.net.NetWorker;

import renvotra.Game;

class MonsterStateListener extends MonsterTapListener {
    final int monsterId, state;

    MonsterStateListener(MonsterStage host, int monsterId, int state) {
        super(host);
        this.monsterId = monsterId;
        this.state = state;
    }

    @Override
    void tap() {
        // 0 not owned: buy; 1 owned: send into battle; 2 already in battle.
        if (state == 0) {
            host.buyMonster(monsterId);
        } else if (state == 1) {
            // Only the monster id is sent; the request carries no state.
            NetWorker.getInstance().sendMessage(Game.oCLIENT_MSG_SELECT_MONSTER_REQ.newBuilder().setMonsterID(monsterId));
        }
    }
}
