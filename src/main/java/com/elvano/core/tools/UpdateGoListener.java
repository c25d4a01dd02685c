package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class UpdateGoListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // the button reads "know": it closes the update prompt (actor, then its group)
        event.getListenerActor().getParent().getParent().setVisible(false);
    }
}
