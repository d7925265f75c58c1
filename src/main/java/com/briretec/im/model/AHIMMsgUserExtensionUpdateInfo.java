/*
 * Describes an update to the user extension map of one message, found by conversation cid and
 * message mid under a business type. It carries userExtension where the sibling update structure
 * carries extension.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 消息用户扩展字段更新信息结构体
 */
public final class AHIMMsgUserExtensionUpdateInfo implements BaseDO, Serializable {
  /**
   * Fixed so that older serialized forms of this class stay readable.
   */
  private static final long serialVersionUID = 1738292068729151207L;

  /**
   * 业务类型
   */
  public String bizType;

  /**
   * 被更新消息的会话cid
   */
  public AHIMCid cid;

  /**
   * 被更新消息id
   */
  public String mid;

  /**
   * 被更新的用户扩展字段
   */
  public HashMap<String, String> userExtension;

  public AHIMMsgUserExtensionUpdateInfo(String bizType, AHIMCid cid, String mid, HashMap<String, String> userExtension) {
    this.bizType = bizType;
    this.cid = cid;
    this.mid = mid;
    // The map is stored by reference, so the caller's later edits to it are visible here.
    this.userExtension = userExtension;
  }

  public AHIMMsgUserExtensionUpdateInfo() {

  }

  public AHIMCid getCid() {
      return cid;
  }

  public String getMid() {
      return mid;
  }

  public HashMap<String, String> getUserExtension() {
    return userExtension;
  }

  @Override
  public String toString() {
    return "AHIMMsgExtensionUpdateInfo{" +
        "bizType=" + bizType +
        ",cid=" + cid +
        ",mid=" + mid +
        ",extension=" + userExtension +
        "}";
  }
}
