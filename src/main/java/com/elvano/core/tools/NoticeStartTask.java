package com.elvano.core.tools;

class NoticeStartTask implements Runnable {
    final com.badlogic.gdx.scenes.scene2d.ui.Label label;
    final int scrollTime;

    NoticeStartTask(com.badlogic.gdx.scenes.scene2d.ui.Label label, int scrollTime) {
        this.label = label;
        this.scrollTime = scrollTime;
    }

    @Override
    public void run() {
        // each pass starts with the text just beyond the right edge of the notice bar
        label.setWidth(scrollTime * 1.5f);
        label.setX(PopupHelper.noticeActor.getWidth());
    }
}
