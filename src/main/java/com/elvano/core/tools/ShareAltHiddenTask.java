/*
 * Marks the shareAlt popup as not shown and hides its group.
 */
package com.elvano.core.tools;

class ShareAltHiddenTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.shareAltShown = false;
        PopupHelper.shareAltGroup.setVisible(false);
    }
}
