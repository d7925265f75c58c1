/*
 * Carries a live ID and a question ID; the constructor takes liveId first, then questionId.
 */
package com.briretec.client.livebase.event;

/**
 * chatlist 问题消息点击事件
 */
public class QuestionMsgClickEvent {

  public String questionId;
  public String liveId;

  public QuestionMsgClickEvent(String liveId,String questionId) {
    this.questionId = questionId;
    this.liveId=liveId;
  }
}
