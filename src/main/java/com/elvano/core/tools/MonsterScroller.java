package com.elvano.core.tools;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/** The group that holds a scrolled list; with a clip area set, children draw only inside it. */
public class MonsterScroller extends Group {
    private boolean clipped;

    public void setClipArea(float x, float y, float w, float h) {
        setBounds(getX() + x, getY() + y, w, h);
        clipped = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!clipped) {
            super.draw(batch, parentAlpha);
            return;
        }
        batch.flush();
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
