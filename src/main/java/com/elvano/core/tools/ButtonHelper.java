/*
 * Makes a scene2d button run a TaskCallback after a full press and release on it.
 */
package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class ButtonHelper {
    // runs the task when the button is released over itself and the task is available
    public static void bindButton(final CompositeActor button, final TaskCallback task) {
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
                // Returning true claims the touch so that touchUp reaches this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
                // hit uses local coordinates, so a release dragged off the button does nothing,
                // and neither does one while the task is not available.
                if (button.hit(x, y, true) != null && task.isAvailable()) {
                    task.execute();
                }
            }
        });
    }
}
