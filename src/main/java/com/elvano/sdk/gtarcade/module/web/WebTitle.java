/*
 * A data holder for one page's title bar: the title text, the URL, and the left and right button
 * settings. Identity rests on the URL alone, so equals and hashCode make collections treat two
 * entries with the same URL as one.
 */
package com.elvano.sdk.gtarcade.module.web;

/** Title bar settings of one web page (the page's extend_params JSON). */
public class WebTitle {
    private String title;
    private String url;
    /**
     * Starts as a fresh LeftButton, so a page with no left settings still has all-false flags;
     * rightButton starts null.
     */
    private LeftButton leftButton = new LeftButton();
    private RightButton rightButton;

    public WebTitle() {
    }

    public WebTitle(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LeftButton getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(LeftButton leftButton) {
        this.leftButton = leftButton;
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    public void setRightButton(RightButton rightButton) {
        this.rightButton = rightButton;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the url: two null urls are equal, and titles and buttons are ignored.
        return o instanceof WebTitle && (url == null ? ((WebTitle) o).url == null : url.equals(((WebTitle) o).url));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null url hashes to 0, and any other url uses its own hash.
        return url == null ? 0 : url.hashCode();
    }
}
