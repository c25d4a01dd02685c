/*
 * Toggles the global sound-effects flag from a button that shrinks to 95% while pressed. The
 * button's stay layer is visible while sound is off and hidden while it is on, and the new flag is
 * saved through GameProgress.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.game.GameApp;
import com.elvano.game.SoundManager;

class StayToggleBListener extends InputListener {
    final HomeScreen panel;
    final CompositeActor actor;

    StayToggleBListener(HomeScreen panel, CompositeActor voiceActor) {
        this.panel = panel;
        this.actor = voiceActor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.setScale(0.95f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.actor.setScale(1);
        SoundManager.soundEnabled = !SoundManager.soundEnabled;
        // Both branches play the same click sound; they differ only in the stay layer's
        // visibility.
        if (SoundManager.soundEnabled) {
            this.actor.setLayerVisibility("stay", false);
            GameApp.instance.soundManager.playSound(26);
        } else {
            this.actor.setLayerVisibility("stay", true);
            GameApp.instance.soundManager.playSound(26);
        }
        // Saving comes after the flip, so the stored value is always the new state.
        GameProgress.saveSoundEnabled(SoundManager.soundEnabled);
    }
}
