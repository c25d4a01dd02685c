package com.elvano.core.graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/** A sprite over a row of atlas frames (the frames may be missing: nothing is drawn then). */
public class BaseSprite {
    protected AtlasRegion[] frames;
    protected float x, y;

    public BaseSprite(AtlasRegion... frames) {
        this.frames = frames;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
