/*
 * Drops the notice at the head of the queue, then hides the notice group if none remain or shows
 * the next one.
 */
package com.elvano.core.tools;

class NoticeSkipTask implements Runnable {

    @Override
    public void run() {
        PopupHelper.noticeRunning = false;
        PopupHelper.notices.remove(0);
        if (PopupHelper.notices.isEmpty()) PopupHelper.noticeGroup.setVisible(false);
        else PopupHelper.showNextNotice();
    }
}
