/*
 * Orders players by motion level, highest first, as the stage's skillComparator.
 */
package com.elvano.ui;

import com.elvano.battle.PlayerState;

import java.util.Comparator;

class SkillLevelComparator implements Comparator<PlayerState> {
        final JoypadStage owner;

        SkillLevelComparator(JoypadStage owner) {
            this.owner = owner;
        }

        /**
         * Returns the second level minus the first: levels 5 and 3 give 3 − 5 = −2, so the level-5
         * player sorts ahead; equal levels give 0.
         */
        public int compareLevel(PlayerState paramPlayerState1, PlayerState paramPlayerState2) {
            if (paramPlayerState1.getMotion().getLevel() != paramPlayerState2.getMotion().getLevel()) {
                return paramPlayerState2.getMotion().getLevel() - paramPlayerState1.getMotion().getLevel();
            }
            return 0;
        }

        @Override
        public int compare(PlayerState paramPlayerState1, PlayerState paramPlayerState2) {
            return compareLevel((PlayerState) paramPlayerState1, (PlayerState) paramPlayerState2);
        }
    }
