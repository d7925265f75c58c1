/*
 * Describes an @ mention in a message element: an @all flag, the mentioned user's id and a default
 * nickname to display. The no-arg form leaves isAtAll false and the rest null.
 */
package com.briretec.im.model;

import java.io.Serializable;

/**
 * 消息元素AT信息结构
 */
public class AHIMMsgStructElementAt implements Serializable {

  /**
   * 是否@All
   */
  public boolean isAtAll = false;

  /**
   * @的用户id信息
   */
  public AHIMMsgStructElementAtUserId uid;

  /**
   * 默认显示昵称
   */
  public String defaultNick;

  public AHIMMsgStructElementAt() {

  }

  public AHIMMsgStructElementAt(boolean isAtAll, AHIMMsgStructElementAtUserId uid,
      String defaultNick) {
    this.isAtAll = isAtAll;
    this.uid = uid;
    this.defaultNick = defaultNick;
  }
}
