/*
 * Models one element of a rich-text message: an elementType code from AHIMMsgStructElementType,
 * plus a text content and an @ content. The no-arg constructor leaves the type at
 * ELEMENT_TYPE_UNKNOWN and both contents null.
 */
package com.briretec.im.model;

import java.io.Serializable;

/**
 * 部分消息支持富文本结构
 */
public class AHIMMsgStructElement implements Serializable {

  /**
   * 元素类型
   */
  public int elementType = AHIMMsgStructElementType.ELEMENT_TYPE_UNKNOWN;

  /**
   * 文本元素内容
   */
  public AHIMMsgTextContent textElementContent;

  /**
   * @元素内容
   */
  public AHIMMsgStructElementAt atElementContent;

  public AHIMMsgStructElement() {

  }

  public AHIMMsgStructElement(int elementType, AHIMMsgTextContent textElementContent,
      AHIMMsgStructElementAt atElementContent) {
    this.elementType = elementType;
    this.textElementContent = textElementContent;
    this.atElementContent = atElementContent;
  }
}
