/*
 * Wraps the plain text of a text element inside a rich-text message.
 */
package com.briretec.im.model;

import java.io.Serializable;

/**
 * 消息文本内容
 */
public class AHIMMsgTextContent implements Serializable {
  public String text;

  public AHIMMsgTextContent() {

  }

  public AHIMMsgTextContent(String text) {
    this.text = text;
  }
}
