/*
 * Three flags saying whether avatar, name and tags are shown. The two-argument constructor
 * delegates with tags set to false, and the empty one leaves all three false.
 */
package com.briretec.imuikit.model;

public class DefaultShowStatus {

    public DefaultShowStatus() {
    }

    public DefaultShowStatus(boolean avatarStatus, boolean nameStatus) {
        this(avatarStatus, nameStatus, false);
    }
    public DefaultShowStatus(boolean avatarStatus, boolean nameStatus,boolean tagsStatus) {
        this.avatarStatus = avatarStatus;
        this.nameStatus = nameStatus;
        this.tagsStatus = tagsStatus;
    }

    public boolean avatarStatus;
    public boolean nameStatus;
    public boolean tagsStatus;
}
