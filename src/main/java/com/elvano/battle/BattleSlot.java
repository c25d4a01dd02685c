package com.elvano.battle;

/** An entry of Monster's slot cache, which is only ever cleared. */
class BattleSlot {
}
