/*
 * Mutable holder for one page's page-track and click-track strings. Each string can be cleared to
 * null on its own, or both can be cleared together.
 */
package com.briretec.sourcetrack.data;

public class SinglePageTrackData {
    private String pageTrack;
    private String clickTrack;

    public String getPageTrack() {
        return pageTrack;
    }

    public void setPageTrack(String pageTrack) {
        this.pageTrack = pageTrack;
    }

    public String getClickTrack() {
        return clickTrack;
    }

    public void setClickTrack(String clickTrack) {
        this.clickTrack = clickTrack;
    }

    /**
     * Clears both fields, so both getters return null afterwards.
     */
    public void clearAllTrack() {
        clearPageTrack();
        clearClickTrack();
    }

    public void clearClickTrack() {
        this.clickTrack = null;
    }

    public void clearPageTrack() {
        this.pageTrack = null;
    }
}
