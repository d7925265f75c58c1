/*
 * Carries two permission flags, live service and link-mic, through getters and setters.
 */
package com.briretec.livestreamer.bean;

public class HasServiceRightResultBean {
    /**
     * Boxed Booleans, so either flag can be null when absent and callers must check before
     * unboxing.
     */
    private Boolean hasLiveServiceRight;
    private Boolean hasLiveLinkMicRight;

    public Boolean isHasLiveServiceRight() {
        return hasLiveServiceRight;
    }

    public void setHasLiveServiceRight(Boolean hasLiveServiceRight) {
        this.hasLiveServiceRight = hasLiveServiceRight;
    }

    public Boolean isHasLiveLinkMicRight() {
        return hasLiveLinkMicRight;
    }

    public void setHasLiveLinkMicRight(Boolean hasLiveLinkMicRight) {
        this.hasLiveLinkMicRight = hasLiveLinkMicRight;
    }
}
