/*
 * Comparator used to rank battle players by their motion score.
 */
package com.elvano.ui;

import com.elvano.battle.PlayerState;

import java.util.Comparator;

/** Orders players by score, highest first. */
class RankComparator implements Comparator<PlayerState> {
    final BattleHud owner;

    RankComparator(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public int compare(PlayerState a, PlayerState b) {
        // The arguments are swapped so that scores 50 and 80 sort as 80 then 50; Integer.compare
        // avoids subtraction overflow.
        return Integer.compare(b.getMotion().getScore(), a.getMotion().getScore());
    }
}
