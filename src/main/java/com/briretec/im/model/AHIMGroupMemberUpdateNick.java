/*
 * Carries the arguments for changing one group member's nickname: the acting user's nickname, the
 * group conversation, the member affected and the new nickname. Each value is a public field and
 * also has a read-only getter.
 */
package com.briretec.im.model;

/**
 * 群成员修改群昵称参数model
 */
public class AHIMGroupMemberUpdateNick {

  /**
   * 操作者昵称
   */
  public String operatorNick;
  /**
   * 群会话id
   */
  public AHIMCid cid;
  /**
   * 被修改成员的id
   */
  public AHIMUserId uid;
  /**
   * 群成员昵称
   */
  public String nick;

  public AHIMGroupMemberUpdateNick(String operatorNick, AHIMCid cid, AHIMUserId uid,
                                   String nick) {
    this.operatorNick = operatorNick;
    this.cid = cid;
    this.uid = uid;
    this.nick = nick;
  }

  /**
   * Leaves every field null, so anyone using this form must assign the public fields before
   * passing the object on.
   */
  public AHIMGroupMemberUpdateNick() {

  }

  public String getOperatorNick() {
    return operatorNick;
  }

  public AHIMCid getCid() {
    return cid;
  }

  public AHIMUserId getUid() {
    return uid;
  }

  public String getNick() {
    return nick;
  }

  @Override
  public String toString() {
    return "AHIMGroupMemberUpdateNick{" +
        "operatorNick=" + operatorNick +
        ",cid=" + cid +
        ",uid=" + uid +
        ",nick=" + nick +
        "}";
  }
}
