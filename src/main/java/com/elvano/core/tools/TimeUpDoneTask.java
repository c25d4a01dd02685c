package com.elvano.core.tools;

class TimeUpDoneTask implements Runnable {

    @Override
    public void run() {
        // the time-up banner has played: close it and show the results
        PopupHelper.closeTimeUp();
        com.elvano.game.GameApp.instance.showHero();
    }
}
