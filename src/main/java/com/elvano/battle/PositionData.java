/*
 * Holds an integer x, y and z position together with float x and y scales. setAll assigns all five
 * through the individual setters. Every value starts at 0 until it is set, and no range checks are
 * made.
 */
package com.elvano.battle;

public class PositionData {
    private int x;
    private int y;
    private int z;
    private float scaleX;
    private float scaleY;

    public int getX() {
        return x;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setAll(int x, int y, int z, float scaleX, float scaleY) {
        this.setX(x);
        this.setY(y);
        this.setZ(z);
        this.setScaleX(scaleX);
        this.setScaleY(scaleY);
    }

    public int getY() {
        return y;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public float getScaleY() {
        return scaleY;
    }
}
