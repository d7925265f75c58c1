/*
 * Carries a question ID and an isFollow flag, both set by the constructor.
 */
package com.briretec.client.livebase.event;

public class QuestionMsgFollowClickEvent {

  public String questionId;
  public boolean isFollow;

  public QuestionMsgFollowClickEvent(String questionId,boolean isFollow) {
    this.questionId = questionId;
    this.isFollow=isFollow;
  }
}
