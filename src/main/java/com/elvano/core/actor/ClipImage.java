/*
 * Draws a sub-rectangle of a texture region in place, so a bar can be shown partly filled by
 * narrowing the clip. Clip coordinates are region pixels measured from the bottom-left, matching
 * the actor's y-up space. The Image drawable's own size and scaling are bypassed in draw.
 */
package com.elvano.core.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** An image that draws only the part (x, y, w, h) of its region, e.g. a filling bar. */
public class ClipImage extends Image {
    private final TextureRegion region;
    /**
     * Reused on every draw so no region is allocated per frame.
     */
    private final TextureRegion part = new TextureRegion();
    private float clipX, clipY, clipW, clipH;

    public ClipImage(TextureRegion region) {
        super(region);
        this.region = region;
        setClip(0, 0, region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Values are region pixels from the bottom-left corner, e.g. setClip(0, 0, 50, h) shows the
     * left 50 pixels.
     */
    public void setClip(float x, float y, float w, float h) {
        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A zero or negative width or height draws nothing.
        if (clipW <= 0 || clipH <= 0) return;
        // Region y counts from the top, so the clip is flipped. For a region 100 high with clip y
        // 0 and h 30, the source y is 100 - 0 - 30 = 70, which is the bottom 30 rows.
        part.setRegion(region, (int) clipX, (int) (region.getRegionHeight() - clipY - clipH), (int) clipW, (int) clipH);
        // Tints the batch with the actor colour and multiplies alpha by the parent's, as Image
        // does.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The part is drawn offset by the clip position. The origin is shifted back by the same
        // amount so scale and rotation still pivot on the actor's origin.
        batch.draw(part, getX() + clipX, getY() + clipY, getOriginX() - clipX, getOriginY() - clipY, clipW, clipH,
                getScaleX(), getScaleY(), getRotation());
    }
}
