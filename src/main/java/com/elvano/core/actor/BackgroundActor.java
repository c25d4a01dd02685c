package com.elvano.core.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** An image drawn from a texture or region. */
public class BackgroundActor extends Image {
    public BackgroundActor(TextureRegion region) {
        super(region);
    }

    public BackgroundActor(Texture texture) {
        super(texture);
    }
}
