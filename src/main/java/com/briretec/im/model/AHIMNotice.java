/*
 * Holds one online or offline notice: ids, domain and business fields, content, two extension
 * strings, the sender id and a timestamp. toString shows only noticeId, bizType, domain and
 * content.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;

/**
 * 上下线消息结构体
 */
public class AHIMNotice implements BaseDO {

  public String noticeId; // 上下线通知 noticeId
  public String domain;
  public String bizType;
  public String bizDomain;
  public String content;
  public String encryptExtensions;
  public String extensions;
  public NoticeSenderId senderId;
  public long timestamp;
  public String mid;
  public String agooMid;




  @Override
  public String toString() {
    return "AHIMNotice=[noticeId=" + noticeId +
        " bizType=" + bizType +
        " domain=" + domain +
        " content=" + content;
  }
}
