/*
 * Plain data object naming a message by conversation cid and local id, plus the local extension
 * map to apply; toString is its only logic.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.Map;

/**
 * 消息本地扩展字段更新信息结构体
 */
public final class AHIMMsgLocalExtensionUpdateInfo implements BaseDO, Serializable {

  /**
   * 被更新消息的会话cid
   */
  public AHIMCid cid;

  /**
   * 被更新消息的本地id
   */
  public String localid;

  /**
   * 被更新的本地扩展字段
   */
  public Map<String, String> extension;

  @Override
  public String toString() {
    // The map is printed through its own toString, so every key and value appears in the log line.
    return "AHIMMsgLocalExtensionUpdateInfo{" +
        "cid=" + cid +
        ",localid=" + localid +
        ",extension=" + extension +
        "}";
  }
}
