/*
 * Handles taps on the whole login composite. Each release plays sound 26, and if the scene is not
 * busy it marks it busy. It then logs out through the SDK when a session exists, or starts an SDK
 * login otherwise.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/** 登陆界面点击监听器. */
class LoginClickListener extends InputListener {
    final LoginScene screen;
    LoginClickListener(LoginScene screen) { this.screen = screen; }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so scene2d delivers the matching touchUp to this
        // listener; returning false would make taps do nothing.
        return true;
    }

    /**
     * 账号注销和登陆.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.getSoundManager().playSound(26);
        // busy is not cleared here; only LoginScene.show or the 60-second timeout in
        // LoginScene.act set it back to false.
        if (!screen.busy) {
            screen.setBusy(true);
            // 已登录则注销，否则登录
            if (GameApp.instance.sdk.getIsLogin()) {
                System.out.println("???注销！！！！！！！！！！！！！！！");
                GameApp.instance.sdk.logout();
            } else {
                System.out.println("???登录！！！！！！！！！！！！！！！");
                GameApp.instance.sdk.melleRel_Login(2);
            }
        }
    }
}
