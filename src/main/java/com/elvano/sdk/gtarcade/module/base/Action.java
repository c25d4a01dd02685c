/*
 * A serializable bean for the server's post-login requests: an upgrade flag, a bulletin flag, a
 * title and a content. showUpgrade and showBulletin return the same fields as isUpgrade and
 * isBulletin, so either pair reads the same value.
 */
package com.elvano.sdk.gtarcade.module.base;

/** What the server asks for after a login: a guest upgrade tip or a bulletin. */
public class Action implements java.io.Serializable {
    /**
     * A primitive boolean, so it reads false when the reply leaves it out.
     */
    private boolean upgrade;
    private boolean bulletin;
    private String title;
    private String content;

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isBulletin() {
        return bulletin;
    }

    public void setBulletin(boolean bulletin) {
        this.bulletin = bulletin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean showUpgrade() {
        return upgrade;
    }

    public boolean showBulletin() {
        return bulletin;
    }
}
