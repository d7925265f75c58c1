/*
 * Bundles one batch mute or unmute request for a group. The single isMute flag and reason apply to
 * every user in userIds.
 */
package com.briretec.im.model;

import java.util.List;

/**
 * 批量对成员设置群禁言参数model
 */
public class AHIMGroupMuteGroupMembers {

  /**
   * 群会话id
   */
  public AHIMCid cid;

  /**
   * 是否设置禁言
   */
  public boolean isMute;

  /**
   * 设置禁言成员列表
   */
  public List<AHIMUserId> userIds;

  /**
   * 操作原因
   */
  public String reason;

  public AHIMGroupMuteGroupMembers(AHIMCid cid, boolean isMute,
                                   List<AHIMUserId> userIds, String reason) {
    this.cid = cid;
    this.isMute = isMute;
    this.userIds = userIds;
    this.reason = reason;
  }

  public AHIMGroupMuteGroupMembers() {

  }
}
