/*
 * Carries out a server choice on the render thread after LoginScene.openGame posts it. It restarts
 * the 60-second timeout window and shows the loading popup whose visibility the scene's timeout
 * checks. It then selects the host by index and starts the network worker.
 */
package com.elvano.ui;

import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;
import com.elvano.net.GameConfig2;
import com.elvano.net.NetWorker;

class OpenGameRunnable implements Runnable {
    final LoginScene screen;
    final int serverIndex;

    OpenGameRunnable(LoginScene screen, int serverIndex) {
        this.screen = screen;
        this.serverIndex = serverIndex;
    }

    @Override
    public void run() {
        // 重置超时计时
        screen.setElapsed(0);
        // act treats this popup still being visible after 60 seconds as a failed connection.
        PopupHelper.showLoading(screen.getSceneLoader(), GameApp.instance.getTaskScreen());
        // 选择服务器
        GameConfig2.selectHost(serverIndex);
        NetWorker.getInstance().start();
    }
}
