/*
 * Marks the setup popup as not shown and hides its group.
 */
package com.elvano.core.tools;

class SetupHiddenTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.setupShown = false;
        PopupHelper.setupGroup.setVisible(false);
    }
}
