/*
 * Marks the share popup as not shown and hides its group.
 */
package com.elvano.core.tools;

class ShareHiddenTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.shareShown = false;
        PopupHelper.shareGroup.setVisible(false);
    }
}
