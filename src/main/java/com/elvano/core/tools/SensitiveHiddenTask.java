/*
 * Hides the sensitive popup's group and changes no other state.
 */
package com.elvano.core.tools;

class SensitiveHiddenTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.sensitiveGroup.setVisible(false);
    }
}
