/*
 * Base class for MonsterStage controls: subclasses supply only tap(), and the shared touch
 * handling adds the click sound, so no subclass repeats it.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elvano.game.GameApp;

/** A tap on a MonsterStage control: runs tap(), then plays the click sound. */
abstract class MonsterTapListener extends InputListener {
    final MonsterStage host;

    MonsterTapListener(MonsterStage host) {
        this.host = host;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, and scene2d only sends the matching touchUp to a
        // listener that claimed it.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // tap() runs before the sound, so a tap that throws plays no sound.
        tap();
        GameApp.instance.getSoundManager().playSound(26);
        super.touchUp(event, x, y, pointer, button);
    }

    abstract void tap();
}
