/*
 * Identifies a notice sender by appUid, an encryptAppUid value and role.
 */
package com.briretec.im.model;

import java.io.Serializable;

/**
 * 消息发送方id
 */
public class NoticeSenderId implements Serializable {

  public String appUid;
  public String encryptAppUid;
  public String role;

}
