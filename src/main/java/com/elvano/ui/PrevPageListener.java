/*
 * On release, moves the help page back, wrapping below 0 to page 5, the same six-page cycle as the
 * forward listener, then redraws the page.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PrevPageListener extends InputListener {
    final HomeScreen panel;

    PrevPageListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.helpPage--;
        // Example: from page 0 the decrement gives -1, which wraps to 5.
        if (this.panel.helpPage < 0) {
            this.panel.helpPage = 5;
        }
        this.panel.refreshHelpPage();
        super.touchUp(event, x, y, pointer, button);
    }
}
