/*
 * Holds one mutable count with a getter and a setter; the count starts at 0.
 */
package com.elvano.battle;

public class CounterHolder {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
