/*
 * Lists the integer codes for message content types. The codes leave gaps, and custom (101),
 * system (201) and subscription (301) sit apart from the 1 to 12 block.
 */
package com.briretec.im.model;

public interface AHIMMsgContentType {
  public static final int TEXT = 1;
  public static final int IMAGE = 2;
  public static final int AUDIO = 3;
  public static final int VIDEO = 4;
  public static final int LINK = 7;
  public static final int AT = 8;
  public static final int TEXT_IMAGE = 10;
  public static final int EMOTICON = 11;
  public static final int RED_PACKET = 12;

  public static final int SUBSCRIPTION_MSG = 301;

  /**
   * 系统消息
   */
  public static final int SYSTEM = 201;

  /**
   * 通用自定义消息
   */
  public static final int CUSTOM = 101;
}
