package com.elvano.core.handler;

import com.badlogic.gdx.graphics.Color;

/** Battle view constants: the collision space is half the world scale; diagonal moves use moveFactor per axis. */
public class ScreenConfig {
    public static final Color highlightColor = new Color(1f, 0.97f, 0.86f, 1f);
    public static float scaleX = 0.5f;
    public static float scaleY = 0.5f;
    public static float moveFactor = 0.707f;
}
