/*
 * Hides the time-up popup's group and changes no other state.
 */
package com.elvano.core.tools;

class TimeUpCloseTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.timeUpGroup.setVisible(false);
    }
}
