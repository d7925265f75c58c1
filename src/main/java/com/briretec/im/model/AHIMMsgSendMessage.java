package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发送消息结构体
 */
public final class AHIMMsgSendMessage implements BaseDO, Serializable {
  /**
   * Fixed serial id; keep it so previously serialized instances still load.
   */
  private static final long serialVersionUID = -8734728169350791371L;
  /**
   * 发送消息会话cid
   */
  public AHIMCid cid;

  /**
   * 业务类型
   */
  public String bizType;

  /**
   * 参与方id
   */
  public ArrayList<AHIMUserId> receivers;

  /**
   * 消息结构类型: 1 - 文本, 2 - 图片, 3 - 音频
   *
   * @see AHIMMsgContentType
   */
  public int contentType;

  /**
   * 消息结构类型: 1 - 文本, 2 - 图片, 3 - 音频
   *
   * @see AHIMMsgContentType
   */
  public int cType;

  /**
   * 消息正文
   */
  public String content;

  /**
   * 发送消息扩展字段
   */
  public HashMap<String, String> extension;

  /**
   * 本地扩展字段
   */
  public HashMap<String, String> localExtension;

  /**
   * 用户自定义状态回调要携带的信息字段
   */
  public HashMap<String, String> callbackCtx;

  /**
   * 单边消息类型
   * @see com.briretec.im.model.AHIMUnilateralMsgType
   */
  public int unilateralMsg = 0;

  /**
   * @param cid        发送消息会话cid
   * @param contentType   消息结构类型
   * @param content    消息正文
   * @param bizType    业务类型
   * @param receivers  消息参与用户id数组
   * @param extension  消息扩展字段
   */
  public AHIMMsgSendMessage(AHIMCid cid, int contentType, String content,
      String bizType, ArrayList<AHIMUserId> receivers, HashMap<String, String> extension) {
    // Only contentType is set here; cType stays 0 and unilateralMsg stays MSG_TYPE_ALL unless
    // assigned later. receivers and extension are stored by reference.
    this.cid = cid;
    this.contentType = contentType;
    this.content = content;
    this.bizType = bizType;
    this.receivers = receivers;
    this.extension = extension;
  }

  public AHIMCid getCid() {
    return cid;
  }

  public String getContent() {
    return content;
  }

  public String getBizType() {
    return bizType;
  }

  public ArrayList<AHIMUserId> getReceivers() {
    return receivers;
  }

  public HashMap<String, String> getExtension() {
    return extension;
  }

  /**
   * Prints cType rather than contentType, so a message built by the constructor shows cType=0.
   */
  @Override
  public String toString() {
    return "AIMMsgSendMessage{" +
        "cid=" + cid +
        ",cType=" + cType +
        ",content=" + content +
        ",bizType=" + bizType +
        ",receivers=" + receivers +
        ",extension=" + extension +
        ",}";
  }
}
