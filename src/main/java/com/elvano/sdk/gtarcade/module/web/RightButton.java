/*
 * Settings for the right side of a web title bar: a style, a text or image, an action string and a
 * localFunction flag. Each field starts null or false until it is set.
 */
package com.elvano.sdk.gtarcade.module.web;

public class RightButton {
    /**
     * Boxed, so an unset style reads as null and unboxing it would throw.
     */
    private Integer style;
    private String text;
    private String image;
    private String action;
    private boolean localFunction;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isLocalFunction() {
        return localFunction;
    }

    public void setLocalFunction(boolean localFunction) {
        this.localFunction = localFunction;
    }
}
