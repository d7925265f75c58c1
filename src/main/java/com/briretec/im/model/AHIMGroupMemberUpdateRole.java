/*
 * Holds the arguments for changing a group member's role: the group conversation id, the member to
 * update and the target role as a plain string.
 */
package com.briretec.im.model;

/**
 * 群成员修改角色参数model
 */
public class AHIMGroupMemberUpdateRole {

  /**
   * 群会话id
   */
  public AHIMCid cid;

  /**
   * 被修改成员的id
   */
  public AHIMUserId userToBeUpdate;

  /**
   * 要修改的角色
   */
  public String groupRole;

  public AHIMGroupMemberUpdateRole(AHIMCid cid, AHIMUserId userToBeUpdate,
                                   String groupRole) {
    this.cid = cid;
    this.userToBeUpdate = userToBeUpdate;
    this.groupRole = groupRole;
  }

  /**
   * Leaves all three fields null; there are no getters, so callers read and write the public
   * fields directly.
   */
  public AHIMGroupMemberUpdateRole() {

  }

  @Override
  public String toString() {
    return "AHIMGroupMemberUpdateNick{" +
        "cid=" + cid +
        ",uid=" + userToBeUpdate +
        ",groupRole=" + groupRole +
        "}";
  }
}
