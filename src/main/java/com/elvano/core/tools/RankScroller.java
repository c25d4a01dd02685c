package com.elvano.core.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Drag-scrolls a group, called once per frame through update(). A horizontal list moves between
 * startX - width and startX, a vertical one between startY and startY + height. After a drag the
 * list glides on (at most speed units a frame); elastic lists may be pulled past the ends and
 * spring back. With a touch area (screen pixels, y up) only drags starting inside it count.
 */
public class RankScroller {
    private final Group target;
    private final float min, max;
    private final boolean horizontal;
    private boolean elastic = true, inertia = true, dragging, areaEnabled;
    private float velocity, speed = Float.MAX_VALUE;
    private final Rectangle area = new Rectangle();

    public RankScroller(Group target, float startX, float startY, float areaX, float areaY, float width, float height,
            boolean horizontal) {
        this.target = target;
        this.horizontal = horizontal;
        min = horizontal ? startX - width : startY;
        max = horizontal ? startX : startY + height;
    }

    public void setElastic(boolean elastic) {
        this.elastic = elastic;
    }

    public void setInertiaEnabled(boolean inertia) {
        this.inertia = inertia;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTouchArea(float x, float y, float w, float h) {
        area.set(x, y, w, h);
    }

    public void setTouchAreaEnabled(boolean enabled) {
        areaEnabled = enabled;
    }

    public void stop() {
        velocity = 0;
        dragging = false;
    }

    public void update() {
        float pos = horizontal ? target.getX() : target.getY();
        if (Gdx.input.isTouched() && (dragging || !areaEnabled
                || area.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY()))) {
            float scale = target.getStage() == null ? 1 : target.getStage().getWidth() / Gdx.graphics.getWidth();
            // The first frame of a touch carries the jump from the last touch, not a drag.
            velocity = dragging ? (horizontal ? Gdx.input.getDeltaX() : -Gdx.input.getDeltaY()) * scale : 0;
            dragging = true;
        } else {
            dragging = false;
            velocity = inertia ? MathUtils.clamp(velocity * 0.9f, -speed, speed) : 0;
            if (Math.abs(velocity) < 0.5f) velocity = 0;
        }
        pos += velocity;
        float inside = MathUtils.clamp(pos, min, max);
        if (!elastic) {
            if (pos != inside) velocity = 0;
            pos = inside;
        } else if (!dragging) pos += (inside - pos) * 0.2f;
        if (horizontal) target.setX(pos);
        else target.setY(pos);
    }
}
