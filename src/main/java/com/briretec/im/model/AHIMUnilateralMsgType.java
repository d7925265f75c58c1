package com.briretec.im.model;

/**
 * 单边消息类型
 */
public class AHIMUnilateralMsgType {
  /**
   * 不是单边消息
   */
  public static final int MSG_TYPE_ALL = 0;
  /**
   * 其他参与方发送通知发送, 自己不参与
   */
  public static final int MSG_TYPE_RECIEVERS = 1;
  /**
   * 该消息，不显示最后一条。自己发，其他参与方都不参与。
   */
  public static final int MSG_TYPE_SENDER_AND_RECIEVERS = 2;
}
