/*
 * Flips the BattleHud view mode from a button that shrinks to 95% while pressed. It then sets the
 * button's stay layer to match the new mode and saves the mode through GameProgress.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.game.GameApp;

/**
 * Toggles the BattleHud view mode (joystick). Any mode other than 1 becomes 1, and 1 becomes 0.
 */
class ViewToggleListener extends InputListener {
    final HomeScreen panel;
    final CompositeActor actor;

    ViewToggleListener(HomeScreen panel, CompositeActor actor) {
        this.panel = panel;
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.setScale(0.95f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.setScale(1);
        GameApp.instance.soundManager.playSound(26);
        if (BattleHud.getViewMode() == 1) {
            BattleHud.setViewMode(0);
        } else {
            BattleHud.setViewMode(1);
        }
        // The mode is read back from BattleHud, so the layer follows what setViewMode stored: the
        // stay layer is visible for mode 1 and hidden for 0.
        if (BattleHud.getViewMode() == 1) {
            this.actor.setLayerVisibility("stay", true);
        } else {
            this.actor.setLayerVisibility("stay", false);
        }
        // Example: mode 3 becomes 1, the stay layer shows, and 1 is saved.
        GameProgress.saveViewMode(BattleHud.getViewMode());
    }
}
