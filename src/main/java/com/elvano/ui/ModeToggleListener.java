/*
 * On release, switches the interface language between 0 and 1 and saves the result. It then
 * refreshes the home screen's localized labels, the setup popup's text, the title actor and the
 * start text so they show that language.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.core.handler.GameProgress;
import com.elvano.core.tools.PopupHelper;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;

class ModeToggleListener extends InputListener {
    final HomeScreen panel;

    ModeToggleListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        GameApp.instance.soundManager.playSound(26);
        // Only 0 and 1 swap. Any other value is left as it is, but it is still saved and the
        // labels are still refreshed.
        if (Localization.language == 1) {
            Localization.language = 0;
        } else if (Localization.language == 0) {
            Localization.language = 1;
        }
        GameProgress.saveLanguage(Localization.language);
        this.panel.applyLocalizedLabels("main", "main_s", "main_z", "main_x");
        this.panel.applyTextByKey("setup", PopupHelper.getSetupActor(), "setup_z", false);
        this.panel.applyTextByKey("main", this.panel.titleActor, "main_ziti", true);
        this.panel.refreshStartText();
    }
}
