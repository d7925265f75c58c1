/*
 * Describes an update to the extension map of one existing message, which is located by
 * conversation cid and message mid and tagged with a business type. It is Serializable with a
 * fixed version id.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 消息扩展字段更新信息结构体
 */
public final class AHIMMsgExtensionUpdateInfo implements BaseDO, Serializable {
  private static final long serialVersionUID = 1738292068739851207L;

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
   * 被更新的扩展字段
   */
  public HashMap<String, String> extension;

  public AHIMMsgExtensionUpdateInfo(String bizType, AHIMCid cid, String mid, HashMap<String, String> extension) {
    this.bizType = bizType;
    this.cid = cid;
    this.mid = mid;
    // The map is kept by reference, not copied, so any later edits the caller makes to it show up
    // in this object.
    this.extension = extension;
  }

  public AHIMMsgExtensionUpdateInfo() {

  }

  public AHIMCid getCid() {
      return cid;
  }

  public String getMid() {
      return mid;
  }

  public HashMap<String, String> getExtension() {
    return extension;
  }

  @Override
  public String toString() {
    return "AHIMMsgExtensionUpdateInfo{" +
        "bizType=" + bizType +
        ",cid=" + cid +
        ",mid=" + mid +
        ",extension=" + extension +
        "}";
  }
}
