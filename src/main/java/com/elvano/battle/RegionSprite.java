/*
 * A sprite built from one or more atlas regions handed to BaseSprite. It adds fields for
 * visibility, alpha, scale, x and y offsets, index, selection, tier, timer and interval. Only
 * index can be read back through this class; the rest are stored by their setters.
 */
package com.elvano.battle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.elvano.core.graphics.BaseSprite;

public class RegionSprite extends BaseSprite {
    private boolean visible;

    private float alpha;

    private int index;

    private float offsetY;

    public int getIndex() {
        return this.index;
    }

    private float offsetX;

    private boolean selected;

    private float scale;

    /**
     * None of the added fields are set here, so alpha and scale start at 0.0 and visible at false
     * until their setters run.
     */
    public RegionSprite(TextureAtlas.AtlasRegion... regions) {
        super(regions);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    private int tier;
    private float timer, interval;

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

}
