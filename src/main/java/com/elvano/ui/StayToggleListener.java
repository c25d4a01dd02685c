/*
 * Toggles the global music flag from a button that shrinks to 95% while pressed. The button's stay
 * layer shows while music is off. The flag is saved and then passed to the sound manager along
 * with 0.06.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.handler.GameProgress;
import com.elvano.game.GameApp;
import com.elvano.game.SoundManager;

class StayToggleListener extends InputListener {
    final HomeScreen panel;
    final CompositeActor actor;

    StayToggleListener(HomeScreen panel, CompositeActor actor) {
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
        // Each release inverts the flag. For example, true becomes false, so the stay layer shows,
        // false is saved and setMusicEnabled receives false.
        SoundManager.musicEnabled = !SoundManager.musicEnabled;
        if (SoundManager.musicEnabled) {
            this.actor.setLayerVisibility("stay", false);
        } else {
            this.actor.setLayerVisibility("stay", true);
        }
        GameProgress.saveMusicEnabled(SoundManager.musicEnabled);
        GameApp.instance.soundManager.setMusicEnabled(SoundManager.musicEnabled, 0.06f);
    }
}
