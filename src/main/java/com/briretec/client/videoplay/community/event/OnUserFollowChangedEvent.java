/*
 * Carries a member id and that member's new follow status, both as plain strings.
 */
package com.briretec.client.videoplay.community.event;

public class OnUserFollowChangedEvent {
  public String memberId;
  public String followStatus;

  public OnUserFollowChangedEvent(String memberId, String followStatus) {
    this.memberId = memberId;
    this.followStatus = followStatus;
  }
}
