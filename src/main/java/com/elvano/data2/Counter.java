/*
 * Mutable holder for a single int value, written only through its setter.
 */
package com.elvano.data2;

public class Counter {

    public Counter() {
    }

    public void setValue(int value) {
        this.value = value;
    }

    private int value;

}
