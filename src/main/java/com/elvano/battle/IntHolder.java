/*
 * Mutable box around a single public int, so callers can share one value and update it in place.
 */
package com.elvano.battle;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
