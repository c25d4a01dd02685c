/*
 * Handles taps on the "ouzhoufu" item, which is never hidden. When the scene is not busy, it marks
 * it busy and records the SDK event "step21". It then opens server index 2 if an SDK session
 * exists, or starts an SDK login otherwise.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

class OuzhoufuClickListener extends InputListener {
    final LoginScene screen;
    OuzhoufuClickListener(LoginScene screen) { this.screen = screen; }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(26);
        if (!screen.busy) {
            screen.setBusy(true);
            GameApp.instance.sdk.addEvent("step21");
            // 若在登陆状态，则直接进入服务器
            // 反之，进行账号登陆
            if (GameApp.instance.sdk.getIsLogin()) { 
                screen.openGame(2);
            } else {
                // After this login, busy stays set and nothing here opens the server; a later show
                // or the timeout must clear busy before another tap works.
                GameApp.instance.sdk.melleRel_Login(2);
            }
        }
    }
}
