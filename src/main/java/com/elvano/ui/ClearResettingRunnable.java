/*
 * Clears the owner stage's resetting flag, ending the emoticon panel's hide sequence so the next
 * icon tap opens the panel again.
 */
package com.elvano.ui;

class ClearResettingRunnable implements Runnable {
    final JoypadStage owner;

    ClearResettingRunnable(JoypadStage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetting = false;
    }
}
