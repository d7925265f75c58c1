package com.briretec.im.model;

import java.util.HashMap;
import java.util.List;

/**
 * 重新发送消息注册struct
 */
public class AHIMMsgReSendMessage {

  /**
   * 需要发送消息的cid
   */
  public AHIMCid cid;

  /**
   * 需要重发消息的localId
   */
  public String localid;

  /**
   * 业务类型
   */
  public String bizType;

  /**
   * 参与方id
   */
  public List<AHIMUserId> receivers;

  /**
   * 消息结构类型: 1 - 文本, 2 - 图片, 3 - 音频
   *
   * @see AHIMMsgContentType
   */
  public int cType;

  /**
   * 用户自定义状态回调要携带的信息字段
   */
  public HashMap<String, String> callbackCtx;

  /**
   * Only cid and localid are set; bizType, receivers and callbackCtx stay null and cType stays 0
   * unless assigned afterwards.
   */
  public AHIMMsgReSendMessage(AHIMCid cid, String localid) {
    this.cid = cid;
    this.localid = localid;
  }
}
