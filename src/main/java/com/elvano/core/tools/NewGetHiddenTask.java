/*
 * Marks the newGet popup as not shown and hides its group.
 */
package com.elvano.core.tools;

class NewGetHiddenTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.newGetShown = false;
        PopupHelper.newGetGroup.setVisible(false);
    }
}
