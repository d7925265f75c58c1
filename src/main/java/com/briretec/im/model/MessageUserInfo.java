/*
 * Holds a message sender's profile, read from JSON keys such as nickname, group_nickname and icon,
 * and picks the name to display.
 */
package com.briretec.im.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.a_2;

public class MessageUserInfo implements a_2 {
  @JSONField(name = "nickname")
  public String nickName = "";
  @JSONField(name = "type")
  public String type;
  @JSONField(name = "group_nickname")
  public String groupNickName = "";
  @JSONField(name = "icon")
  public String avatar = "";
  @JSONField(name = "group_role")
  public String groupRole;
  @JSONField(name = "tags")
  public String tags;
  public String uid;
  public long updateTime = 0;

  public String getRealNickName() {
    // Returns the group nickname unless it is null or empty; otherwise falls back to nickName.
    if (TextUtils.isEmpty(groupNickName)) {
      return nickName;
    } else {
      return groupNickName;
    }
  }
}
