package com.elvano.core.tools;

class NoticeEndTask implements Runnable {

    @Override
    public void run() {
        // this notice is done: drop it and start the next one, if any
        PopupHelper.noticeRunning = false;
        PopupHelper.notices.remove(0);
        if (PopupHelper.notices.isEmpty()) PopupHelper.noticeGroup.setVisible(false);
        else PopupHelper.showNextNotice();
    }
}
