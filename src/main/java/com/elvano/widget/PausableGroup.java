/*
 * Group whose act does nothing while paused, which freezes its children and its own actions;
 * drawing still happens.
 */
package com.elvano.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group
{

    private boolean paused;

    @Override
    public void act(final float delta)
    {
        if (!paused)
        {
            super.act(delta);
        }
    }
}
