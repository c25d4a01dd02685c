/*
 * Settings for the left side of a web title bar. They say whether the back and close controls
 * show, and whether closing asks for confirmation with its own title and message. The booleans
 * default to false and the strings to null.
 */
package com.elvano.sdk.gtarcade.module.web;

public class LeftButton {
    /**
     * Boxed, so a missing style stays null instead of 0; callers that unbox it must check for null
     * first.
     */
    private Integer style;
    private boolean showBack;
    private boolean showClose;
    private boolean confirm;
    private String closeTitle;
    private String closeMessage;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public String getCloseMessage() {
        return closeMessage;
    }

    public void setCloseMessage(String closeMessage) {
        this.closeMessage = closeMessage;
    }

    /**
     * Returns the same confirm field as isConfirm.
     */
    public boolean needConfirm() {
        return confirm;
    }
}
