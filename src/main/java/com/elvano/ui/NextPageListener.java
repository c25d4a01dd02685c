/*
 * On release, moves the home screen's help page forward, wrapping after page 5 back to 0 so six
 * pages cycle, then redraws the page.
 */
package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class NextPageListener extends InputListener {
    final HomeScreen panel;

    NextPageListener(HomeScreen panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.helpPage++;
        // Example: from page 5 the increment gives 6, which wraps to 0.
        if (this.panel.helpPage > 5) {
            this.panel.helpPage = 0;
        }
        this.panel.refreshHelpPage();
        super.touchUp(event, x, y, pointer, button);
    }
}
