/*
 * Carries two rights flags, one for the live service and one for mic link-up. The fields are boxed
 * Boolean, so a getter returns null when its value was never set, and unboxing that null directly
 * would throw.
 */
package com.briretec.live.consult.bean;

public class HasServiceRightResultBean {

    /**
     * 是否有直播服务权益
    */
    private Boolean hasLiveServiceRight;
    /**
     * 是否有连麦权益
    */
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
