package com.briretec.im.model;

/**
 * 消息元素结构类型
 */
public class AHIMMsgStructElementType {
  /**
   * 未知类型
   */
  public static final int ELEMENT_TYPE_UNKNOWN = 0;

  /**
   * 文本类型
   */
  public static final int ELEMENT_TYPE_TEXT = 1;

  /**
   * @类型
   */
  public static final int ELEMENT_TYPE_AT = 3;
}
